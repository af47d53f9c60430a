/*
 * Shows ten score checkboxes and submits the chosen score for the current account. init wires back
 * and cancel to finish and binds each box from id into checkBoxs, with a listener that keeps one
 * box checked and stores its 1-based position in score. Submitting starts DoScoreScenes with this
 * activity as callback, so OnSuccess or OnFailed later dismisses the progress dialog and reports
 * the result.
 */
package com.normevik.vcz.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class ScoreActivity extends BaseActivity implements OnSceneCallBack
{
	CheckBox checkBox_one, checkBox_two, checkBox_three, checkBox_four, checkBox_five, checkBox_six, checkBox_seven, checkBox_eight, checkBox_nine, checkBox_ten;
	Button button_submit, button_cancel;
	TextView textView_title;
	private ImageButton button_back;
	ProgressDialog dialog;

	/**
	 * Layout ids in score order: index i maps to checkBoxs[i] and to score i+1.
	 */
	int[] id = new int[] { R.id.score_checkbox_one, R.id.score_checkbox_two, R.id.score_checkbox_three, R.id.score_checkbox_four, R.id.score_checkbox_five, R.id.score_checkbox_six, R.id.score_checkbox_seven, R.id.score_checkbox_eight, R.id.score_checkbox_nine,
			R.id.score_checkbox_ten };

	/**
	 * Built from fields that are still null at construction, so every slot starts null until init
	 * stores the view found for id[i] at the same index.
	 */
	CheckBox[] checkBoxs = new CheckBox[] { checkBox_one, checkBox_two, checkBox_three, checkBox_four, checkBox_five, checkBox_six, checkBox_seven, checkBox_eight, checkBox_nine, checkBox_ten };

	String score;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_systemconfig_score_layout);
		init();
	}

	private void init()
	{
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("评分");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		
		dialog = new ProgressDialog(this);

		button_back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		button_cancel = (Button) findViewById(R.id.mycenter_systemconfig_score_layout_cancel_button);

		button_cancel.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		button_submit = (Button) findViewById(R.id.mycenter_systemconfig_score_layout_submit_button);

		button_submit.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// score is written only by the checkbox listener, so this branch stops a submit
				// made before any box was checked.
				if (Util.IsEmpty(score))
				{
					Toast.makeText(ScoreActivity.this, "请选择分数后提交!", Toast.LENGTH_SHORT).show();
				} else
				{
					// A new dialog replaces the field on each submit; the callbacks dismiss
					// whichever instance the field holds when they run.
					dialog = new ProgressDialog(ScoreActivity.this);
					dialog.setTitle("提交中.....");
					dialog.setMessage("请稍后.....");
					dialog.show();
					
					DoScoreScenes doScoreScenes=new DoScoreScenes();
					doScoreScenes.doScene(ScoreActivity.this, AccountManager.getInstance().getUsername(),AccountManager.getInstance().getUserid(),score);
				}
			}
		});

		for (int i = 0; i < id.length; i++)
		{
			checkBoxs[i] = (CheckBox) findViewById(id[i]);
			setCheckbox(checkBoxs[i], i);
		}
	}

	@Override
	public void OnFailed(int errcode, String errmsg, NetSceneBase from)
	{
		dialog.dismiss();
		// errcode -2 gets a fixed network-settings prompt; any other code shows errmsg as
		// received.
		if (errcode == -2)
		{
			Toast.makeText(this, "请检查网络设置!", Toast.LENGTH_SHORT).show();
		} else
		{
			Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object user, NetSceneBase from)
	{
		dialog.dismiss();
		Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();
		// The screen closes only on success; after a failure the user stays here and can submit
		// again.
		finish();
	}
	
	/**
	 * Makes the boxes exclusive. Checking one clears every other box and keeps the chosen one checked.
	 * Unchecking is ignored, so score keeps the last choice.
	 */
	private void setCheckbox(CheckBox checkBox, final int number)
	{
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Clearing the other boxes re-enters this listener with isChecked false, which
				// does nothing, so the loop does not recurse. Example: checking the third box
				// (number 2) sets score to "3".
				if (isChecked == true)
				{
					for (int i = 0; i < id.length; i++)
					{
						if (i != number)
							checkBoxs[i].setChecked(false);
						if (i == number)
						{
							checkBoxs[i].setChecked(true);
							score=""+(i+1);
							Log.i("ljs", score);
						}
					}
				}
			}
		});
	}
}
