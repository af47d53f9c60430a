/*
 * Shows a modal picker for a building and a unit inside it, built from a list of
 * CommunityBuildInfo. The constructor derives the building labels and the first building's unit
 * labels. onCreate inflates the layout and shows the confirmed choice. Plus and minus clicks step
 * through buildings or units within bounds, and confirm hands the chosen building and unit strings
 * to the registered OnConfirmClickListener before dismissing. Changing building rebuilds the unit
 * labels from that building's unitCount and returns to its first unit.
 */
package com.normevik.vcz.community;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normevik.vcz.R;

import java.util.ArrayList;

public class CustomDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView buildAddView;
	private TextView buildRedView;
	private TextView buildNoView;
	
	private TextView unitAddView;
	private TextView unitRedView;
	private TextView unitNoView;
	
	private Button confirmView;
	private Button cancelView;
	
	/**
	 * Display strings indexed by the temp and current values: building numbers in list order, and
	 * unit numbers for the building being browsed.
	 */
	private ArrayList<String> arrayBuildNo;
	private ArrayList<String> arrayUnitNo;
	private ArrayList<CommunityBuildInfo> arrayBuildInfo;
	
	private OnConfirmClickListener listener;
	
	// confirmed selection; the temp values track the selection while the dialog is open
	private int currentBuildNo = 0;
	private int currentUnitNo = 0;
	private int tempBuildNo = 0;
	private int tempUnitNo = 0;
	
	
	public CustomDialog(Context context,ArrayList<CommunityBuildInfo> arrayBuildInfo) {
		this(context, 0,arrayBuildInfo);
	}
	
	/**
	 * Labels are built here, before onCreate, so arrayBuildInfo must already be filled when the
	 * dialog is constructed.
	 */
	public CustomDialog(Context context, int theme,ArrayList<CommunityBuildInfo> arrayBuildInfo) {
		super(context, theme);
		this.context = context;
		this.arrayBuildInfo = arrayBuildInfo;
		setUpBuildInfo();
	}
	
	private void setUpBuildInfo(){
		arrayBuildNo = new ArrayList<String>();
		arrayUnitNo = new ArrayList<String>();
		
		for (int i=0; i<arrayBuildInfo.size(); i++) {
			arrayBuildNo.add(arrayBuildInfo.get(i).buildNo);
		}
		
		// Unit labels start from the first building, so arrayBuildInfo needs at least one entry. A
		// unitCount of 3 gives "1", "2", "3".
		for (int i=0; i<arrayBuildInfo.get(0).unitCount; i++) {
			arrayUnitNo.add(""+(i+1));
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customdialog);
		
		initView();
	}
	
	private void initView(){
		buildAddView = (TextView) findViewById(R.id.community_dialog_build_add);
		buildNoView = (TextView) findViewById(R.id.community_dialog_build_no);
		buildRedView = (TextView) findViewById(R.id.community_dialog_build_red);
		
		unitAddView = (TextView) findViewById(R.id.community_dialog_unit_add);
		unitNoView = (TextView) findViewById(R.id.community_dialog_unit_no);
		unitRedView = (TextView) findViewById(R.id.community_dialog_unit_red);
		
		confirmView = (Button) findViewById(R.id.community_dialog_confirm);
		cancelView = (Button) findViewById(R.id.community_dialog_cancel);
		
		// Both label lists must be non-empty here, since index 0 is read on first show.
		buildNoView.setText(arrayBuildNo.get(currentBuildNo));
		unitNoView.setText(arrayUnitNo.get(currentUnitNo)+"单元");
		
		buildAddView.setOnClickListener(this);
		buildRedView.setOnClickListener(this);
		
		unitAddView.setOnClickListener(this);
		unitRedView.setOnClickListener(this);
		
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_dialog_build_add:
			// Stops at the last building, so extra clicks do nothing. Moving from a 4-unit
			// building to a 2-unit one leaves labels "1" and "2" and shows "1单元", because the unit
			// index resets to 0.
			if (tempBuildNo < arrayBuildNo.size()-1) {
				tempBuildNo ++;
				
				arrayUnitNo.clear();
				tempUnitNo = 0;
				
				int unitCount = arrayBuildInfo.get(tempBuildNo).unitCount;
				for (int i=0; i<unitCount; i++) {
					arrayUnitNo.add(""+(i+1));
				}
				
				buildNoView.setText(arrayBuildNo.get(tempBuildNo));
				unitNoView.setText(arrayUnitNo.get(tempUnitNo)+"单元");
			}
			break;
			
		case R.id.community_dialog_build_red:
			// Mirrors the add case and stops at index 0.
			if (tempBuildNo > 0) {
				tempBuildNo --;
				
				arrayUnitNo.clear();
				tempUnitNo = 0;
				
				int unitCount = arrayBuildInfo.get(tempBuildNo).unitCount;
				for (int i=0; i<unitCount; i++) {
					arrayUnitNo.add(""+(i+1));
				}
				
				buildNoView.setText(arrayBuildNo.get(tempBuildNo));
				unitNoView.setText(arrayUnitNo.get(tempUnitNo)+"单元");
			}
			break;
			
		case R.id.community_dialog_unit_add:
			// Keeps the unit index inside the current building's unit list.
			if (tempUnitNo < arrayUnitNo.size()-1) {
				tempUnitNo ++;
				unitNoView.setText(arrayUnitNo.get(tempUnitNo)+"单元");
			}
			break;

		case R.id.community_dialog_unit_red:
			if (tempUnitNo > 0) {
				tempUnitNo --;
				unitNoView.setText(arrayUnitNo.get(tempUnitNo)+"单元");
			}
			break;
			
		// Only confirm copies the temp indexes into the confirmed ones. setOnConfirmListener must
		// have been called first. The unit string passed is the bare number, without the 单元
		// suffix.
		case R.id.community_dialog_confirm:
			currentBuildNo = tempBuildNo;
			currentUnitNo = tempUnitNo;
			listener.onConfirm(arrayBuildNo.get(tempBuildNo), arrayUnitNo.get(tempUnitNo));
			dismiss();
			break;
			
		// Cancel closes without touching the confirmed indexes.
		case R.id.community_dialog_cancel:
			dismiss();
			break;
		}
	}
	
	public void setOnConfirmListener(OnConfirmClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Receives the confirmed building number text and unit number text.
	 */
	public interface OnConfirmClickListener {
		public void onConfirm(String buildNo,String unitNo);
	}
}
