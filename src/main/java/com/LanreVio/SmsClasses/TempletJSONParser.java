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

	/**
	 * Returns the "response" value, or "false" when the field is missing.
	 */
	public String parseresponse(JSONObject jObject) {
		String res = "false";
		try {

			res = jObject.getString("response");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return res;
	}

	/**
	 * A missing "results" array throws to the caller. Single broken categories are only dropped.
	 */
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {

		JSONArray jResults = null;
		try {
			// Retrieves all the elements in the 'results' array
			jResults = jObject.getJSONArray("results");
		} catch (JSONException e) {
			throw e;
		}
		/**
		 * Invoking getTemplateCategories with the array of json object where each json
		 * object represent a template category
		 */
		return getTemplateCategories(jResults);
	}

	private List<HashMap<String, Object>> getTemplateCategories(JSONArray jResults) {
		int entryCount = jResults.length();
		List<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> entry = null;

		/** Taking each template category, parses and adds to list object */
		for (int i = 0; i < entryCount; i++) {
			try {
				/** Call getTemplateCategory with the category JSON object to parse it */
				entry = getTemplateCategory((JSONObject) jResults.get(i));
				// A category that lacks a field comes back empty and is left out.
				if (!entry.isEmpty())
					entries.add(entry);

			} catch (JSONException e) {
			}
		}
		return entries;
	}

	/** Parsing the template category JSON object */
	private HashMap<String, Object> getTemplateCategory(JSONObject jTemplateCategory) {

		HashMap<String, Object> entry = new HashMap<String, Object>();
		String categoryName, ImagePath, Count;

		try {

			// Extracting the category icon path
			ImagePath = jTemplateCategory.getString("LogoPath");

			// Extracting the category name
			categoryName = jTemplateCategory.getString("Name");

			// Extracting the category count
			Count = jTemplateCategory.getString("Count");

			JSONArray SubTempCategory = jTemplateCategory.getJSONArray("Templates");
			ArrayList<String> SubCatTemCollection = new ArrayList<String>();

			// If any template lacks one of its fields, the exception skips the rest. The whole
			// category then comes back empty and is left out.
			for (int i = 0; i < SubTempCategory.length(); i++) {

				JSONObject jTemplate = SubTempCategory.getJSONObject(i);
				String name = jTemplate.getString("Name");
				String thumbpath = jTemplate.getString("ThumbNail");
				String originalpath = jTemplate.getString("ImagePath");
				String type = jTemplate.getString("Type");
				String price = jTemplate.getString("Price");
				int id = jTemplate.getInt("Id");
				// Each template is packed in the fixed order name~thumbnail~image~type~price~id,
				// for example "Rose~t.png~r.png~Free~0~7". Readers split on "~" by position, so
				// the order must not change.
				SubCatTemCollection.add(name + "~" + thumbpath + "~" + originalpath
						+ "~" + type + "~" + price + "~" + id);

			}

			// As a side effect, the templates are stored in a shared static map keyed by name and
			// count, for example "Birthday~12". This happens only after every template parsed.
			TempletActivity.KeyTempletMap.put(categoryName + "~" + Count,
					SubCatTemCollection);

			// Putting each category in a HashMap
			entry.put("flag", R.drawable.loading_1);
			entry.put("flag_path", ImagePath);
			entry.put("details", categoryName);
			entry.put("count_img", Count);

		} catch (JSONException e) {
		}

		return entry;
	}

}
