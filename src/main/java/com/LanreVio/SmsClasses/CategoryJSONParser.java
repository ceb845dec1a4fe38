/*
 * Turns the category JSON answer into one map per category. As it goes, it also fills Catagory's
 * static sub-category lists and MessageActivity's four static lists with every sub-category it
 * meets. parse takes the Category array, getCategories walks it in order and getCategory reads
 * each element, so the lists fill in the order the JSON gives.
 */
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
    	 /**
    	  * Suffix for each map's keys. It counts getCategory calls on this instance, so the first
    	  * map gets 1 and the second 2, and a reused parser would carry on from where it stopped.
    	  */
    	 int counter=0;

    	// Receives a JSONObject and returns a list
		public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {     

        JSONArray jCategories = null;
        try {
                // Retrieves all the elements in the 'Category' array
                jCategories = jObject.getJSONArray("Category");
        } catch (JSONException e) {
                // Rethrown so a missing Category array reaches the caller as an exception.
                throw e;
        }
        // Invoking getCategories with the array of json object
        // where each json object represents a category
        return getCategories(jCategories);
    }    

	private List<HashMap<String, Object>> getCategories(JSONArray jCategories){
        int entryCount = jCategories.length();
        List<HashMap<String, Object>> entries = new ArrayList<HashMap<String,Object>>();  
        HashMap<String, Object> entry = null;
        
        // Taking each category, parses and adds to list object
        for(int i=0; i<entryCount;i++){
                try {
                        // Call getCategory with the category JSON object to parse it
                        entry = getCategory((JSONObject)jCategories.get(i));
                        // Each element's map is added even when getCategory caught an error and
                        // left it empty, so entry i still matches counter i+1.
                        entries.add(entry);

                } catch (JSONException e) {
                }
        }
        return entries;
    }
	// Parsing the category JSON object 
	private HashMap<String, Object> getCategory(JSONObject jCategory){

        HashMap<String, Object> entry = new HashMap<String, Object>();       
       
        // Counted before parsing, so an element that fails still uses up its number.
        counter++;
        try {
            // Extracting category name
        	
              String categoryName = jCategory.getString("Name");
              
              JSONArray SubCategory = jCategory.getJSONArray("subCat");
              ArrayList<String> SubCatCollection = new ArrayList<String>(); 
              for (int i = 0; i < SubCategory.length(); i++)
                {
                JSONObject jSubCategory = SubCategory.getJSONObject(i);
                String name = jSubCategory.getString("Name"); 
                int messageid=jSubCategory.getInt("Id");
                int messagecount=jSubCategory.getInt("Count");
                String ThumbNail = jSubCategory.getString("LogoPath"); 
                // LogoPath is treated as a path on the portal host and turned into a full address.
                ThumbNail="http://sms-portal.example"+ThumbNail;
    
                Catagory.Message_Id.add(String.valueOf(messageid));
                Catagory.Sub_Catagory.add(name);
                SubCatCollection.add(name+"~"+messageid+"~"+messagecount+"~"+ThumbNail);
                // The four MessageActivity lists grow together, so index i in each describes the
                // same sub-category; Catagory clears them before each parse.
                MessageActivity.MessageId.add(String.valueOf(messageid));
                MessageActivity.MessageCount.add(String.valueOf(messagecount));
                MessageActivity.Sub_Catagory_names.add(name);
                MessageActivity.Sub_Catagory_icon.add(ThumbNail);                
                }
              
              // Id and Name are stored only after every sub-category has been read. An error in
              // any sub-category leaves the map empty, while the sub-categories read before it
              // stay in the lists.
              int category_Id = jCategory.getInt("Id");
              entry.put("Sub_Category_id"+counter, category_Id);
              entry.put("details"+counter, categoryName);
        } catch (JSONException e) {
        }             
        return entry;                 
    }                	
}
