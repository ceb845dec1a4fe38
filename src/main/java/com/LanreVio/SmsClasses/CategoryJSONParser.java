package com.LanreVio.SmsClasses;

import com.LanreVio.sms.MessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryJSONParser   
{
    	 int coounter=0;

    	// Receives a JSONObject and returns a list
		public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {     

        JSONArray jCountries = null;
        try {
                // Retrieves all the elements in the 'Category' array
                jCountries = jObject.getJSONArray("Category");
        } catch (JSONException e) {
                throw e;
        }
        // Invoking getCountries with the array of json object
        // where each json object represents a category
        return getCountries(jCountries);
    }    

	private List<HashMap<String, Object>> getCountries(JSONArray jCountries){
        int countryCount = jCountries.length();
        List<HashMap<String, Object>> countryList = new ArrayList<HashMap<String,Object>>();  
        HashMap<String, Object> country = null;
        
        // Taking each category, parses and adds to list object
        for(int i=0; i<countryCount;i++){
                try {
                        // Call getCountry with the category JSON object to parse it
                        country = getCountry((JSONObject)jCountries.get(i));
                        countryList.add(country);

                } catch (JSONException e) {
                }
        }
        return countryList;
    }
	// Parsing the category JSON object 
	private HashMap<String, Object> getCountry(JSONObject jCountry){

        HashMap<String, Object> country = new HashMap<String, Object>();       
       
        coounter++;
        try {
            // Extracting category name
        	
              String Category = jCountry.getString("Name");
              
              JSONArray SubCategory = jCountry.getJSONArray("subCat");
              ArrayList<String> SubCatCollection = new ArrayList<String>(); 
              for (int i = 0; i < SubCategory.length(); i++)
                {
                JSONObject actor = SubCategory.getJSONObject(i);
                String name = actor.getString("Name"); 
                int messageid=actor.getInt("Id");
                int messagecount=actor.getInt("Count");
                String ThumbNail = actor.getString("LogoPath"); 
                ThumbNail="http://sms-portal.example"+ThumbNail;
    
                Catagory.Message_Id.add(String.valueOf(messageid));
                Catagory.Sub_Catagory.add(name);
                SubCatCollection.add(name+"~"+messageid+"~"+messagecount+"~"+ThumbNail);
                MessageActivity.MessageId.add(String.valueOf(messageid));
                MessageActivity.MessageCount.add(String.valueOf(messagecount));
                MessageActivity.Sub_Catagory_names.add(name);
                MessageActivity.Sub_Catagory_icon.add(ThumbNail);                
                }
              
              int category_Id = jCountry.getInt("Id");
              country.put("Sub_Category_id"+coounter, category_Id);
              country.put("details"+coounter, Category);
        } catch (JSONException e) {
        }             
        return country;                 
    }                	
}
