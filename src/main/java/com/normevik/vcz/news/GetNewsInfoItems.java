/*
 * Parses a single-article JSON reply. status and info are read first, and only when status is 1
 * are the data object's fields copied into a new GetNewsItem held in item, which NewsInfoActivity
 * reads after NewsInfoScene's load succeeds.
 */
package com.normevik.vcz.news;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONObject;

public class GetNewsInfoItems extends BaseJsonItem
{
    public static final String TAG = "GetNewsItems";
    
    public GetNewsItem item;
    public String picString;
    
    CommonConvert convert;
    CommonConvert picConvert;
    
    @Override
    public boolean CreateFromJson(JSONObject result)
    {
        try
        {
            this.status = result.getInt("status");
            this.info = result.getString("info");
            // Any other status returns true with item left null, which NewsInfoActivity checks
            // before use.
            if (status == 1)
            {
                convert = new CommonConvert(result.getJSONObject("data"));
                
                item = new GetNewsItem();
                item.id = convert.getString("id");
                item.title = convert.getString("title");
                item.type = convert.getString("type");
                item.subTitle = convert.getString("subTitle");
                item.content = convert.getString("content");
                item.pic = convert.getString("pic");
                item.ctime = convert.getString("ctime");
            }
        }
        catch (Exception e)
        {
            // A missing key or bad JSON ends here: status becomes -1, info holds the exception
            // text, and the raw reply is reported before returning false.
            this.status = -1;
            this.info = e.toString();
            BtAPP.getInstance();
            BtAPP.ReportError("GetNewsItemserror:\n" + e.toString() + "\nresult:\n" + result.toString());
            return false;
        }
        return true;
    }
}
