/*
 * Parses the single-line detail response into one BusInfo. Only when status is 1 is item created
 * and filled with eight fields from the "data" object, leaving id, address and sort unset. Any
 * exception sets status to -1, puts the exception text in info, reports it with the raw JSON
 * through BtAPP, and returns false.
 */
package com.normevik.vcz.traffic.bus.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;
import com.normevik.vcz.traffic.bus.BusInfo;

import org.json.JSONObject;

public class BusInfos extends BaseJsonItem {
	String TAG="BusInfos";

	public BusInfo item=null;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean flag=true;
		try {
			this.status=result.getInt("status");
			this.info = result.getString("info");
			
			if(this.status==1){
				item=new BusInfo();
				JSONObject itemjs = result.getJSONObject("data");
					CommonConvert ccv=new CommonConvert(itemjs);
					item.name=ccv.getString("name");
					item.start=ccv.getString("start");
					item.end=ccv.getString("end");
					item.startTime=ccv.getString("startTime");
					item.price=ccv.getString("price");
					item.parts=ccv.getString("parts");
					item.phone=ccv.getString("phone");
					item.frequency=ccv.getString("frequency");
					// A JSON null frequency becomes 其他, the same word the detail screen shows for
					// a missing interval.
					if(itemjs.isNull("frequency"))item.frequency="其他";
			}
			
		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+
					result.toString());
			flag=false;
		}
		return flag;
	}

}
