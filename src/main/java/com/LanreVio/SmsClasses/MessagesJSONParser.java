package com.LanreVio.SmsClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesJSONParser {

	int coounter = 0;

	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {

		JSONArray jCountries = null;
		try {
			// Retrieves all the elements in the 'Messages' array
			jCountries = jObject.getJSONArray("Messages");
		} catch (JSONException e) {
			throw e;
		}
		/** Invoking getCountries with the array of json object
		 * where each json object represent a message
		 */
		return getCountries(jCountries);
	}


	private List<HashMap<String, Object>> getCountries(JSONArray jCountries){
		int countryCount = jCountries.length();
		List<HashMap<String, Object>> countryList = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> country = null;

		/** Taking each country, parses and adds to list object */
		for(int i=0; i<countryCount;i++){
			try {
				/** Call getCountry with country JSON object to parse the country */
				country = getCountry((JSONObject)jCountries.get(i));
				countryList.add(country);

			} catch (JSONException e) {
			}
		}
		return countryList;
	}

	/** Parsing the Country JSON object */
	private HashMap<String, Object> getCountry(JSONObject jCountry){

		HashMap<String, Object> country = new HashMap<String, Object>();
		
		coounter++;
		try {
			
			String Message = jCountry.getString("Text");

			String id = jCountry.getString("Id");

			// Putting each country information in a HashMap
			
			country.put("syn_id", id);
			country.put("details"+coounter, Message);
		} catch (JSONException e) {
		}

		return country;
	}
}
