package com.LanreVio.SmsClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesJSONParser {

	/**
	 * The counter belongs to the parser instance and grows on every message, so keys begin at
	 * "details1" only for a fresh parser.
	 */
	int counter = 0;

	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {

		JSONArray jMessages = null;
		try {
			// Retrieves all the elements in the 'Messages' array
			jMessages = jObject.getJSONArray("Messages");
		} catch (JSONException e) {
			throw e;
		}
		/** Invoking getMessages with the array of json object
		 * where each json object represent a message
		 */
		return getMessages(jMessages);
	}


	private List<HashMap<String, Object>> getMessages(JSONArray jMessages){
		int entryCount = jMessages.length();
		List<HashMap<String, Object>> entries = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> entry = null;

		/** Taking each message, parses and adds to list object */
		for(int i=0; i<entryCount;i++){
			try {
				/** Call getMessage with the message JSON object to parse it */
				entry = getMessage((JSONObject)jMessages.get(i));
				// A message without "Text" or "Id" is still added as an empty map. This keeps list
				// positions in step with the counter.
				entries.add(entry);

			} catch (JSONException e) {
			}
		}
		return entries;
	}

	/** Parsing the message JSON object */
	private HashMap<String, Object> getMessage(JSONObject jMessage){

		HashMap<String, Object> entry = new HashMap<String, Object>();
		
		counter++;
		try {
			
			String Message = jMessage.getString("Text");

			String id = jMessage.getString("Id");

			// Putting each message in a HashMap
			
			entry.put("syn_id", id);
			entry.put("details"+counter, Message);
		} catch (JSONException e) {
		}

		return entry;
	}
}
