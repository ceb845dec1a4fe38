package com.LanreVio.SmsClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaguageJSONParser 
{
   int coounter=0;

    // Receives a JSONObject and returns a list
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {     

    JSONArray jCountries = null;
    try {
            // Retrieves all the elements in the 'Languages' array
            jCountries = jObject.getJSONArray("Languages");
    } catch (JSONException e) {
            throw e;
    }
    // Invoking getCountries with the array of json object
    // where each json object represents a language
    return getCountries(jCountries);
}    

private List<HashMap<String, Object>> getCountries(JSONArray jCountries){
    int countryCount = jCountries.length();
    List<HashMap<String, Object>> countryList = new ArrayList<HashMap<String,Object>>();  
    HashMap<String, Object> country = null;
    
    // Taking each language, parses and adds to list object
    for(int i=0; i<countryCount;i++){
            try {
                    // Call getCountry with the language JSON object to parse it
                    country = getCountry((JSONObject)jCountries.get(i));
                    countryList.add(country);

            } catch (JSONException e) {
            }
    }
    return countryList;
}
// Parsing the language JSON object 
private HashMap<String, Object> getCountry(JSONObject jCountry){

    HashMap<String, Object> country = new HashMap<String, Object>();
    coounter++;
    try {
        // Extracting language name and ids
    	
          String Category = jCountry.getString("Name");
          String category_Id = jCountry.getString("CategoryId");
          String Main_Id=jCountry.getString("Id");
          country.put("Category_id"+coounter, category_Id);
          country.put("details"+coounter, Category);
          country.put("ids"+coounter, Main_Id);
    } catch (JSONException e) {
    }             
    return country;                 
}
	

}
