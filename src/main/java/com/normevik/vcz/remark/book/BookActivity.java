/*
 * Booking form screen that takes a target id and type from the launching intent and shows a title
 * chosen by that type. It collects name, phone, party size and requirements, plus a date and time
 * picked in dialogs, then validates them and sends an order through OrdersAddScene. The picked
 * date and time live in the mYear to mMinute fields: the picker listeners update them, and they
 * are echoed into two read-only boxes. doSubmit copies those fields into setCalendar so that past
 * times can be rejected. The order result arrives in OnSuccess or OnFailed, both of which dismiss
 * the progress dialog. setThemeInfo must run before titleInit because it sets the title text.
 */
package com.normevik.vcz.remark.book;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.OrdersAddScene;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

import java.util.Calendar;

public class BookActivity extends BaseActivity implements OnSceneCallBack, View.OnClickListener
{
	/**
	 * The SHOW_* values are Handler message codes, and the *_DIALOG_ID values are the ids passed
	 * to showDialog and then to onCreateDialog and onPrepareDialog.
	 */
	private final static int SHOW_DATE = 0;
	private final static int DATE_DIALOG_ID = 1;
	private final static int SHOW_TIME = 2;
	private final static int TIME_DIALOG_ID = 3;
	TextView titleText;
	String titleContent;
	ImageView goBack;
	Button dateBtn;
	Button timeBtn;
	Button submitBtn;
	Button clearBtn;
	EditText dateEdit;
	EditText timeEdit;
	/**
	 * The order matters: index 0 is name, 1 is phone, 2 is party size and 3 is requirements, and
	 * doSubmit and doBookLoad read the fields by these positions.
	 */
	int bookViewId[]={
			R.id.book_name_edit,
			R.id.book_phone_edit,
			R.id.book_num_edit,
			R.id.book_require_edit
	};
	EditText bookEdit[]=new EditText[bookViewId.length];
	String bookContent[]=new String[bookViewId.length];
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;         //设置当前显示时间的小时
	private int mMinute;       //设置当前显示时间的分钟
	
	private Message msg;
	/**
	 * On each submit, set() replaces year through minute, but the seconds and milliseconds stay as
	 * they were when the activity was created.
	 */
	Calendar setCalendar=Calendar.getInstance();
	
	ProgressDialog progressDialog;
	String themeId;
	int themeType;
	OrdersAddScene bookScene;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_layout);
		setThemeInfo();
		titleInit();
		init();
		final Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mHour =  calendar.get(Calendar.HOUR_OF_DAY);
		mMinute =  calendar.get(Calendar.MINUTE);
		//将日期显示到编辑框内
		setDateTime();
		//将时间显示到编辑框内
		setTimeOfDay();
	}
	private void setTimeOfDay()
	{
		//定位当前时间
		final Calendar day = Calendar.getInstance();
		mHour = day.get(Calendar.HOUR_OF_DAY);
		mMinute = day.get(Calendar.MINUTE);
		//将时间显示到编辑框内
		updateTimeDisplay();
	}

	// 用于编辑框显示
	private void updateTimeDisplay()
	{
		// The hour is not padded and the minute is padded to two digits, so 9 and 5 display as
		// 9:05.
		timeEdit.setText(new StringBuilder().append(mHour).append(":").append((mMinute < 10) ? "0" + mMinute : mMinute));
	}


	// 时间设置刷新
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			mHour = hourOfDay;
			mMinute = minute;
			//用于编辑框显示
			updateTimeDisplay();
		}
	};
	private void setDateTime()  
	{
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); //获取当前年份
		mMonth = c.get(Calendar.MONTH);//获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);//获取当日期
		
		updateDateDisplay();

	}

	// 用于编辑框显示
	private void updateDateDisplay()
	{
		// Calendar months start at zero, so one is added and then padded; mMonth 2 and mDay 7
		// display as <year>-03-07.
		dateEdit.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			//用于编辑框显示
			updateDateDisplay();
		}
	};
	/**
	 * Clicks post a message here, and the dialog is opened from the message loop through
	 * showDialog.
	 */
	Handler dateAndTimeHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SHOW_DATE:
					showDialog(DATE_DIALOG_ID);
					break;
				case SHOW_TIME:
					showDialog(TIME_DIALOG_ID);
					break;
				default:
					break;
			}
		};
	};
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

		switch (id)
		{
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
				break;
			case TIME_DIALOG_ID:
				// The final true selects the 24-hour picker, which matches the unpadded 0–23 hour
				// display.
				dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
				break;
		}
		return dialog;
	}
	/**
	 * Runs each time a dialog is shown, so the pickers open on the current field values even after
	 * a clear has reset them.
	 */
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			case TIME_DIALOG_ID:
				((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			default:
				break;
		}
	}
	
	private void titleInit()
	{
		titleText=(TextView)findViewById(R.id.top_title_textview);
		titleText.setText(titleContent);
		goBack=(ImageView)findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
	}

	private void init()
	{
		Intent in=getIntent();
		// The id is kept as a string; a missing extra gives "0".
		themeId=""+in.getIntExtra("ID", 0);
		for (int i = 0; i < bookViewId.length; i++)
		{
			bookEdit[i]=(EditText)findViewById(bookViewId[i]);
		}
		dateEdit=(EditText) findViewById(R.id.book_date_edit);
		timeEdit=(EditText) findViewById(R.id.book_time_edit);
		//禁止编辑
		dateEdit.setFocusable(false);
		timeEdit.setFocusable(false);
		
		dateBtn=(Button)findViewById(R.id.book_date_btn);
		timeBtn=(Button)findViewById(R.id.book_time_btn);
		submitBtn=(Button)findViewById(R.id.book_submit);
		clearBtn=(Button)findViewById(R.id.book_clear);
		dateBtn.setOnClickListener(this);
		timeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.book_date_btn:
				msg=new Message();
				msg.what=SHOW_DATE;
				dateAndTimeHandler.sendMessage(msg);
				break;
			case R.id.book_time_btn:
				msg=new Message();
				msg.what=SHOW_TIME;
				dateAndTimeHandler.sendMessage(msg);
				break;
			case R.id.book_submit:
				doSubmit();
				break;
			case R.id.book_clear:
				doClear();
				break;
			case R.id.top_title_back_ibtn:
				finish();
				break;
		}
	}
	/**
	 * Empties the four text fields, then resets date and time to the current clock.
	 */
	private void doClear()
	{
		for (int i = 0; i < bookViewId.length; i++)
		{
			if (bookEdit[i].getText().toString().trim()!=null)
			{
				bookEdit[i].setText("");
			}
		}
		setDateTime();
		setTimeOfDay();
		Toast.makeText(BookActivity.this, "数据清空完毕", Toast.LENGTH_SHORT).show();
	}
	private void doSubmit()
	{
		setCalendar.set(mYear,mMonth,mDay,mHour,mMinute);
		// Name, phone and party size are required in that order, and only the first missing one is
		// reported.
		if (Util.IsEmpty(bookEdit[0].getText().toString().trim()))
		{
			Toast.makeText(BookActivity.this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
		}else if (Util.IsEmpty(bookEdit[1].getText().toString().trim()))
		{
			Toast.makeText(BookActivity.this, "请填写联系方式", Toast.LENGTH_SHORT).show();
		}else if (Util.IsEmpty(bookEdit[2].getText().toString().trim()))
		{
			Toast.makeText(BookActivity.this, "请填写预订人数", Toast.LENGTH_SHORT).show();
		}else 
		{
			// The phone format is checked only once all three required fields are present.
			if (Util.isPhone(bookEdit[1].getText().toString().trim()))
			{
				for(int i=0;i<bookViewId.length;i++)
				{
					bookContent[i]=bookEdit[i].getText().toString().trim();
				}
				Calendar currentCalendar=Calendar.getInstance();
				// A chosen moment earlier than now is rejected.
				if (currentCalendar.after(setCalendar))
				{
					Toast.makeText(BookActivity.this, "请填写正确的日期和时间", Toast.LENGTH_SHORT).show();
				}else 
				{
					// Submitting needs a logged-in user id; otherwise a login prompt is shown and
					// nothing is sent.
					if (Util.IsEmpty(AccountManager.getInstance().getUserid()))
					{
						Toast.makeText(BookActivity.this, R.string.No_Login_Book, 
								Toast.LENGTH_SHORT).show();
					}else
					{
						progressDialog=new ProgressDialog(this);
						progressDialog.setTitle("请稍后......");
						progressDialog.setMessage("删除中......");
						progressDialog.show();
						doBookLoad();
					}
				}
			}else
			{
				Toast.makeText(BookActivity.this, "联系号码填写格式错误，请重新输入", Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void setThemeInfo()
	{
		Intent in=getIntent();
		themeType=in.getIntExtra("TYPE", 0);
		// Types not listed here leave titleContent null.
		switch (themeType)
		{
			case 2:
				titleContent="KTV预定";
				break;
			case 3:
				titleContent="宾馆预订";
				break;
			case 4:
				titleContent="饭店预订";
				break;
			case 5:
				titleContent="快递预定";
				break;
			case 8:
				titleContent="洗浴预定";
				break;
			case 9:
				titleContent="酒吧预定";
				break;
			case 10:
				titleContent="娱乐预定";
				break;
			case 11:
				titleContent="医院预定";
				break;
			case 12:
				titleContent="生活服务预定";
				break;
		}
	}
	private void doBookLoad()
	{
		bookScene = new OrdersAddScene();
		// Arguments, in order: name, user id, target id, phone, party size, date and time joined
		// by a space, requirements, type.
		bookScene.doScene(this, bookEdit[0].getText().toString().trim(),
				AccountManager.getInstance().getUserid(), themeId,
				bookEdit[1].getText().toString().trim(),
				bookEdit[2].getText().toString().trim(),
				dateEdit.getText().toString().trim() +" "+ timeEdit.getText().toString().trim(),
				bookEdit[3].getText().toString().trim(),themeType);
	}
	
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		bookScene = null;
		progressDialog.dismiss();
		// ErrorAlert from BaseActivity reports the failure status and message.
		ErrorAlert(status, info);
	}
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		progressDialog.dismiss();
		Toast.makeText(this, R.string.Book_Success, Toast.LENGTH_SHORT).show();
		Handler handler=new Handler();
		// The screen closes after a 1000 ms delay, leaving the success toast visible meanwhile.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				BookActivity.this.finish();
			}
		}, 1000);
	}
}
