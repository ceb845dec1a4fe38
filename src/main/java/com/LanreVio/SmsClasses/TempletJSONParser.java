package com.LanreVio.SmsClasses;

import com.LanreVio.R;
import com.LanreVio.sms.TempletActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempletJSONParser {

	public String parseresponse(JSONObject jObject) {
		String res = "false";
		try {

			res = jObject.getString("response");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return res;
	}

	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {

		JSONArray jCountries = null;
		try {
			// Retrieves all the elements in the 'results' array
			jCountries = jObject.getJSONArray("results");
		} catch (JSONException e) {
			throw e;
		}
		/**
		 * Invoking getCountries with the array of json object where each json
		 * object represent a template category
		 */
		return getCountries(jCountries);
	}

	private List<HashMap<String, Object>> getCountries(JSONArray jCountries) {
		int countryCount = jCountries.length();
		List<HashMap<String, Object>> countryList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> country = null;

		/** Taking each country, parses and adds to list object */
		for (int i = 0; i < countryCount; i++) {
			try {
				/** Call getCountry with country JSON object to parse the country */
				country = getCountry((JSONObject) jCountries.get(i));
				// A category that lacks a field comes back empty and is left out.
				if (!country.isEmpty())
					countryList.add(country);

			} catch (JSONException e) {
			}
		}
		return countryList;
	}

	/** Parsing the Country JSON object */
	private HashMap<String, Object> getCountry(JSONObject jCountry) {

		HashMap<String, Object> country = new HashMap<String, Object>();
		String countryName, ImagePath, Count;

		try {

			// Extracting Country flag path
			ImagePath = jCountry.getString("LogoPath");

			// Extracting Country Name
			countryName = jCountry.getString("Name");

			// Extracting Country Count
			Count = jCountry.getString("Count");

			JSONArray SubTempCategory = jCountry.getJSONArray("Templates");
			ArrayList<String> SubCatTemCollection = new ArrayList<String>();

			for (int i = 0; i < SubTempCategory.length(); i++) {

				JSONObject actor = SubTempCategory.getJSONObject(i);
				String name = actor.getString("Name");
				String thumbpath = actor.getString("ThumbNail");
				String originalpath = actor.getString("ImagePath");
				String type = actor.getString("Type");
				String price = actor.getString("Price");
				int id = actor.getInt("Id");
				SubCatTemCollection.add(name + "~" + thumbpath + "~" + originalpath
						+ "~" + type + "~" + price + "~" + id);

			}

			TempletActivity.KeyTempletMAp.put(countryName + "~" + Count,
					SubCatTemCollection);

			// Putting each country information in a HashMap
			country.put("flag", R.drawable.loading_1);
			country.put("flag_path", ImagePath);
			country.put("details", countryName);
			country.put("count_img", Count);

		} catch (JSONException e) {
		}

		return country;
	}

}
