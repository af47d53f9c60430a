/*
 * Parses a news list reply: when status is 1, each object in the data array becomes a GetNewsItem
 * appended to items. GetNewsScene creates it and NewsInformationView hands items to its adapter.
 */
package com.normevik.vcz.news;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewsItems extends BaseJsonItem
{
    public static final String TAG = "GetNewsItems";
    
    public GetNewsItem item;
    
    /**
     * Created empty in the constructor and only appended to, so a reused instance keeps earlier
     * entries.
     */
    public ArrayList<GetNewsItem> items;
    
    CommonConvert convert;
    
    public GetNewsItems()
    {
        items = new ArrayList<GetNewsItem>();
    }
    
    @Override
    public boolean CreateFromJson(JSONObject result)
    {
        try
        {
            this.status = result.getInt("status");
            this.info = result.getString("info");
            if (status == 1)
            {
                // This local array shadows the field, which is why the loop appends through
                // this.items.
                JSONArray items = result.getJSONArray("data");
                for (int i = 0; i < items.length(); i++)
                {
                    convert = new CommonConvert(items.getJSONObject(i));
                    item = new GetNewsItem();
                    // List entries read only id, title, ctime, pic and subTitle; type and content
                    // stay null.
                    item.id = convert.getString("id");
                    item.title = convert.getString("title");
                    item.ctime = convert.getString("ctime");
                    item.pic = convert.getString("pic");
                    item.subTitle = convert.getString("subTitle");
                    
                    this.items.add(item);
                }
            }
        }
        catch (Exception e)
        {
            // Entries parsed before a failing element remain in items while status becomes -1.
            this.status = -1;
            this.info = e.toString();
            BtAPP.getInstance();
            BtAPP.ReportError("GetNewsItemserror:\n" + e.toString() + "\nresult:\n" + result.toString());
            Log.Exception(TAG, e);
            return false;
        }
        return true;
    }
}
