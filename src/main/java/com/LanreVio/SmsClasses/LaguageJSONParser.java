package com.LanreVio.SmsClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "Languages" array into one map per language, keyed "Category_id", "details" and "ids"
 * plus a 1-based counter suffix. Use a new instance for each parse.
 */
public class LaguageJSONParser 
{
   int counter=0;

    // Receives a JSONObject and returns a list
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {     

    JSONArray jLanguages = null;
    try {
            // Retrieves all the elements in the 'Languages' array
            jLanguages = jObject.getJSONArray("Languages");
    } catch (JSONException e) {
            throw e;
    }
    // Invoking getLanguages with the array of json object
    // where each json object represents a language
    return getLanguages(jLanguages);
}    

private List<HashMap<String, Object>> getLanguages(JSONArray jLanguages){
    int entryCount = jLanguages.length();
    List<HashMap<String, Object>> entries = new ArrayList<HashMap<String,Object>>();  
    HashMap<String, Object> entry = null;
    
    // Taking each language, parses and adds to list object
    for(int i=0; i<entryCount;i++){
            try {
                    // Call getLanguage with the language JSON object to parse it
                    entry = getLanguage((JSONObject)jLanguages.get(i));
                    entries.add(entry);

            } catch (JSONException e) {
            }
    }
    return entries;
}
// Parsing the language JSON object 
private HashMap<String, Object> getLanguage(JSONObject jLanguage){

    HashMap<String, Object> entry = new HashMap<String, Object>();
    // Counted before the fields are read, so a language whose fields fail still uses up its
    // suffix, and later keys stay aligned with list positions.
    counter++;
    try {
        // Extracting language name and ids
    	
          String languageName = jLanguage.getString("Name");
          // All three values are kept as the Strings getString returns, so the (String) casts in
          // Language hold.
          String category_Id = jLanguage.getString("CategoryId");
          String Main_Id=jLanguage.getString("Id");
          entry.put("Category_id"+counter, category_Id);
          entry.put("details"+counter, languageName);
          entry.put("ids"+counter, Main_Id);
    } catch (JSONException e) {
    }             
    return entry;                 
}
	

}
