/*
 * Creates or edits one resume certificate, which is a name plus the year and month it was
 * obtained. The intent's "type" extra picks the mode. Value 1 opens an empty form; any other value
 * parses the "data" extra into CertificateGet, fills the fields and shows the delete button.
 * Tapping the time row builds a popup with two LoopView wheels whose listeners update the shared
 * year and mooth fields, and its confirm button writes them into tv_time. Save and delete post to
 * the server, and their handlers finish the activity on code 200 or re-enable the pressed button.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.Loop;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.bean.personal.CertificatePost;
import com.cyribex.rc.bean.resumededetails.CertificateGet;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.loopview.LoopView;
import com.cyribex.rc.loopview.OnItemSelectedListener;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;
import com.cyribex.rc.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CertificateActivity extends BaseActivity {
	private LinearLayout ll_back;
	private TextView tv_menuname;

	private ImageView iv_right;
	private ImageView iv_righttwo;
	private CertificateGet data;
	private RelativeLayout rl_time;
	private TextView tv_time;
	private EditText tv_name;
	private TextView btn_save;
	/**
	 * 1 means a new entry; any other value, including the default 0 when the extra is absent,
	 * takes the edit branch in initView.
	 */
	private int type;
	private TextView btn_delete;
	@Override
	public void initVariable() {
		// The layout must be set before init and initView, because both look up views with
		// findViewById.
		setContentView(R.layout.activity_certificate);
		JTApplication.getInstance().addActivity(this);
		init();
		initView();

	}


	private void init() {
		ll_back = findViewById(R.id.ll_back);
		tv_menuname = findViewById(R.id.tv_menuname);
		tv_menuname.setText("获得证书");
		tv_menuname.setVisibility(View.VISIBLE);
		iv_righttwo = findViewById(R.id.iv_righttwo);
		// An empty token means no login; the same check in onClick decides whether this icon opens
		// the login screen or calls centre().
		if(sp.getValue("token", "").isEmpty()){
			iv_righttwo.setImageResource(R.mipmap.loginstate);
		}else{
			iv_righttwo.setImageResource(R.mipmap.loginstatetwo);
		}

		iv_righttwo.setVisibility(View.VISIBLE);

		iv_right = findViewById(R.id.iv_right);
		iv_right.setImageResource(R.mipmap.rigthtwobtn);

		iv_right.setVisibility(View.VISIBLE);

		ll_back.setOnClickListener(this);
		iv_righttwo.setOnClickListener(this);
		iv_right.setOnClickListener(this);
	}
	private void initView() {
		rl_time = findViewById(R.id.rl_time);
		tv_name= findViewById(R.id.tv_name);
		tv_time = findViewById(R.id.tv_time);
		btn_save= findViewById(R.id.btn_save);
		btn_delete=findViewById(R.id.btn_delete);
		rl_time.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		 type = getIntent().getIntExtra("type",0);
		if(type==1){
			  btn_delete.setVisibility(View.GONE);
		}else {
			  data = JSON.parseObject(getIntent().getStringExtra("data"),CertificateGet.class);
			  info();
			 btn_delete.setVisibility(View.VISIBLE);
		}

	}

	public void info(){
		tv_name.setText(data.getName());
		// The stored obtaintime is shown as "yyyy-MM", e.g. "2021-03".
		tv_time.setText(TimeUtil.getTimeString(data.getObtaintime(),"yyyy-MM"));
	}

	@Override
	public void onClick(View view) {
		Intent intent = this.getIntent();
		switch (view.getId()) {
			case R.id.ll_back:
				// Returns result code 7, putting type 3 onto the same intent that launched this
				// activity.
				intent.putExtra("type",3);
				this.setResult(7, intent);
				finish();
				break;
			case R.id.rl_time:
				// time() has to run first because it creates popupWindow, which is still null
				// before the first tap.
				time();
				popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
				break;
			case R.id.iv_righttwo:
				if(sp.getValue("token", "").isEmpty()){
					startActivity(new Intent(mContext,QZphoneLoginActivity.class));
				}else{
					centre();
				}
				break;
			case R.id.btn_delete:
				// The id comes from the launching intent; 0 means there is no stored record, so
				// nothing is sent.
				int id = getIntent().getIntExtra("id",  0);
				if(id!=0){
					// Stays disabled until handler2 reports a failure.
					btn_delete.setClickable(false);
					delete(id);
				}else{
					showToast("此数据不存在");
				}


				break;
			case R.id.btn_save:
				// isClick validates the form and fills save; the button stays disabled until
				// handler1 re-enables it on failure.
				if(isClick()){
					btn_save.setClickable(false);
					save();
				}
				break;
			case R.id.iv_right:
				PupUtil.logopopup(tv_menuname, mContext);
				break;
		}
	}

	private boolean isClick() {

		if(tv_name.getText().toString().isEmpty()){
			showToast("请填写证书名称");
			return  false;
		}
		if(tv_time.getText().toString().isEmpty()){
			showToast("请选择获得时间");
			return false;
		}
		// Filling the request is a side effect of validation. The id is 0 for a new entry, and
		// obtaintime is the displayed text: "2021-03" if left as loaded, "2021-3" if picked from
		// the wheels.
		save.setId(getIntent().getIntExtra("id", 0));
		save.setName(tv_name.getText().toString());
		save.setObtaintime(tv_time.getText().toString());
		return true;
	}

	private PopupWindow popupWindow;
	public void time() {
		// Hides the soft keyboard only when a focused view with a window token exists.
		if (isShowing(CertificateActivity.this)
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_time,
                null, false);
		SupportMultipleScreensUtil.scale(view);
		// A new full-screen, focusable popup is built on every tap.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		View showview = view.findViewById(R.id.view);
		// An alpha of 80 out of 255 dims the backdrop; tapping it closes the popup and leaves
		// tv_time unchanged.
		showview.getBackground().setAlpha(80);
		showview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();// 消失
			}
		});
		TextView iv_define = view.findViewById(R.id.iv_define);
		iv_define.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// year and mooth start at today's date from initData and change through the wheel
				// listeners, so picking 2019 and 3 gives "2019-3".
				tv_time.setText(year+"-"+mooth);
				popupWindow.dismiss();// 消失
			}
		});
		loopView_year = view.findViewById(R.id.loopView_year);
		loopView_mooth = view.findViewById(R.id.loopView_mooth);

		initData();//初始化数据
		initEvent(0);//初始化事件
	}
	/**
	 * State shared between the wheel listeners and the confirm button.
	 */
	int year,mooth;
	public int getMooth(){
		// The "M" pattern gives an unpadded month from 1 to 12.
		return TimeUtil.getTimeInt("M");
	}

	public int getYear(){
		return TimeUtil.getTimeInt("yyyy");
	}

	LoopView loopView_year;
	LoopView loopView_mooth;
	//存放数字
	List<String> list_year = new ArrayList<>();
	List<String> list_mooth = new ArrayList<>();

	private void initData() {
		loopView_year.setNotLoop();
		loopView_mooth.setNotLoop();
		year=getYear();
		mooth=getMooth();
		list_year.clear();
		// Builds 71 entries, from 70 years ago up to this year inclusive; with year 2024 that is
		// 1954 to 2024.
		for (int i =year-70; i < year+1; i++) {
			Loop loop = new Loop();
			loop.setValue(""+i);
			list_year.add(loop.getValue());
		}
		loopView_year.setItems(list_year);
		// This finds the index of the current year, which is always the last one, index 70.
		for (int i = 0; i <list_year.size() ; i++) {
			if(   Integer.parseInt(list_year.get(i))==getYear()){
				 loopView_year.setCurrentPosition(i);
			}
		}

		list_mooth.clear();
		for (int i = 1; i<13; i++) {
			Loop loop = new Loop();
			loop.setValue(""+i);
			list_mooth.add(loop.getValue());
		}
		loopView_mooth.setItems(list_mooth);
		// Month m sits at index m-1, so March selects index 2.
		loopView_mooth.setCurrentPosition(getMooth()-1);

	}

	//循环滚动初始化
	private void initEvent(int type) {
		// time() always passes 0, so the listeners are registered on each newly built popup.
		if(type==0){
			loopView_year.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					year = Integer.parseInt(list_year.get(index));
				}
			});
			loopView_mooth.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					mooth = Integer.parseInt(list_mooth.get(index));
				}
			});
		}

	}
	/**
	 * A single request object is reused, and isClick overwrites its fields before every save.
	 */
	private CertificatePost save= new CertificatePost();
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 成功
                    Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("devuser:", "" + tisp.getData());
                    // Code 200 closes the activity; any other code shows the server's message and
                    // allows another save.
                    if (tisp.getCode()==200) {
                            finish();
                    } else {
                        showToast(tisp.getMessage());
                        btn_save.setClickable(true);
                    }
                    break;
                // Any other message code is treated as a network failure.
                default:
                    //网络忙
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    btn_save.setClickable(true);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
	private void save() {
		NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/certificateSave");
		// The token is sent as an empty string when the user is not logged in.
		params.addHeader("user-token", sp.getValue("token", ""));//token
		params.addHeader("platform", "app");
		// The body is the JSON form of the object filled by isClick.
		params.setBodyContent(JSON.toJSONString(save));
		HttpUtil.HttpsPostX(handler1, params, "UTF-8", 1, -1);
	}

	private Handler handler2 = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// 成功
					Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
					LogUtils.LOGD("devuser:", "" + tisp.getData());
					// On success the activity closes; otherwise the server message is shown and
					// delete can be pressed again.
					if (tisp.getCode()==200) {
						finish();
					} else {
						showToast(tisp.getMessage());
						btn_delete.setClickable(true);
					}
					break;
				default:
					//网络忙
					Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
					btn_delete.setClickable(true);
					break;
			}
			return false;
		}
	});

	/**
	 * 删除数据
	 */
	private void delete(int id) {

		NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/certificateDelete");
		params.addHeader("user-token", sp.getValue("token", ""));//token
		params.addHeader("platform", "app");
		// The id goes as a request parameter, not as a JSON body as in save().
		params.addParameter("id",id);
		HttpUtil.HttpsPostX(handler2, params, "UTF-8", 1, -1);

	}
}
