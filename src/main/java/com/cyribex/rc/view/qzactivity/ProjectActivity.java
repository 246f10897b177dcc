/*
 * Edits one project entry of a resume and saves or deletes it through the server. The "type" extra
 * picks the mode: 1 opens an empty form with delete hidden, and any other value parses the "data"
 * extra into a ProjectGet and fills the form from it. Start and end months come from a popup that
 * time() rebuilds on each tap; the wheel listeners keep year and mooth current, and the confirm
 * button writes them into the date field. isClick() validates the form and copies it into the
 * shared save object, save() or delete() posts it, and the matching Handler either closes the
 * screen on code 200 or re-enables the button.
 */
package com.cyribex.rc.view.qzactivity;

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
import com.cyribex.rc.bean.personal.ProjectPost;
import com.cyribex.rc.bean.resumededetails.ProjectGet;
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

public class ProjectActivity extends BaseActivity {
    private ImageView iv_right, iv_righttwo;
    private LinearLayout ll_back;
    private TextView tv_menuname;

    private RelativeLayout rl_start, rl_end;
    private EditText et_project,tv_position;
    private TextView tv_start, tv_end,btn_delete,btn_save;
    private EditText et_describe;

    private PopupWindow popupWindow;
    LoopView loopView_year, loopView_mooth;
    List<String> list_year = new ArrayList<>();
    List<String> list_mooth = new ArrayList<>();
    /**
     * Current wheel selection. initData() resets it to today's year and month each time a popup is
     * built, and the wheel listeners update it, so confirming without scrolling gives the current
     * month.
     */
    int year, mooth;
    /**
     * Read from the intent in initView(); time() takes a parameter of the same name that hides
     * this field inside it.
     */
    private int  type;
    private ProjectGet data;
    /**
     * Request body reused across attempts: isClick() fills it and save() serialises it to JSON.
     */
    private ProjectPost save = new ProjectPost();
    @Override
    public void initVariable() {
        setContentView(R.layout.activity_project);
        JTApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    private void init(){
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("项目经验");
        tv_menuname.setVisibility(View.VISIBLE);
        iv_righttwo = findViewById(R.id.iv_righttwo);
        // The icon depends on whether the "token" value is empty, the same test onClick uses to
        // choose between the login screen and centre().
        if(sp.getValue("token","").isEmpty()){
            iv_righttwo.setImageResource(R.mipmap.loginstate);
        }else{
            iv_righttwo.setImageResource(R.mipmap.loginstatetwo);
        }
        iv_righttwo.setVisibility(View.VISIBLE);
        iv_right =  findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.rigthtwobtn);
        iv_right.setVisibility(View.VISIBLE);

        ll_back.setOnClickListener(this);
        iv_righttwo.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void initView(){
        rl_start = findViewById(R.id.rl_start);
        rl_end = findViewById(R.id.rl_end);
        et_project = findViewById(R.id.et_project);
        tv_position = findViewById(R.id.tv_position);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        et_describe= findViewById(R.id.et_describe);
        btn_save= findViewById(R.id.btn_save);
        btn_delete = findViewById(R.id.btn_delete);
        rl_start.setOnClickListener(this);
        rl_end.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        // A missing extra gives 0, so it is treated as edit mode and the "data" extra is parsed.
        type = getIntent().getIntExtra("type",0);
        if(type==1){
            btn_delete.setVisibility(View.GONE);
        }else{
            data = JSON.parseObject(getIntent().getStringExtra("data"), ProjectGet.class);
            info();
            btn_delete.setVisibility(View.VISIBLE);
        }

    }

    public void info(){
        et_project.setText(data.getProjectname());
        tv_position.setText(data.getRole());
        tv_start.setText(TimeUtil.getTimeString(data.getStarttime(),"yyyy-MM"));
        // A todate of 1 leaves the end field blank, and isClick() maps a blank end back to todate
        // 1, so an entry keeps this state after a save.
        if(data.getTodate()==1){
            tv_end.setText("");
        }else{
            tv_end.setText(TimeUtil.getTimeString(data.getEndtime(),"yyyy-MM"));
        }
        et_describe.setText(data.getDescription());
    }

    @Override
    public void onClick(View view) {
        // Reused as the result data: going back returns result code 5 with type 3 added to this
        // activity's own intent.
        Intent in = getIntent();
        switch (view.getId()) {
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname,this.mContext);
                break;
            case R.id.iv_righttwo:
                if(sp.getValue("token","").isEmpty()){
                    startActivity(new Intent(mContext, QZphoneLoginActivity.class));
                }else{
                    centre();
                }
                break;
            case R.id.ll_back:
                in.putExtra("type",3);
                setResult(5,in);
                finish();
                break;
            case R.id.rl_start:
                // time() creates popupWindow, so it must run before showAtLocation; the field is
                // null until the first call.
                time(1);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_end:
                time(2);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_save:
                // Disabling the button stops repeated posts; saveHandler re-enables it on failure
                // and finishes on success.
                if(isClick()){
                    btn_save.setClickable(false);
                    save();
                }
                break;
            case R.id.btn_delete:
                // 0 is the default when no id was passed, so a new entry cannot be deleted.
                int id = getIntent().getIntExtra("id",0);
                if(id!=0){
                    btn_delete.setClickable(false);
                    delete(id);
                }else{
                    showToast("此数据不存在");
                }
                break;

        }
    }
    /**
     * Checks name, role, start time and description in that order, and the first empty one shows
     * its toast and returns false. The end time is optional. Only when all four pass is the save
     * object filled, so save() always posts the most recently validated values.
     */
    private boolean isClick(){
        if(et_project.getText().toString().isEmpty()){
            showToast("请填写项目名称");
            return false;
        }
        if(tv_position.getText().toString().isEmpty()){
            showToast("请填写担任角色");
            return false;
        }
        if(tv_start.getText().toString().isEmpty()){
            showToast("请选择开始时间");
            return false;
        }
        if(et_describe.getText().toString().isEmpty()){
            showToast("请填写项目描述");
            return false;
        }
        // 0 when the intent has no id, as for a new entry.
        save.setId(getIntent().getIntExtra("id",0));
        save.setProjectname(et_project.getText().toString());
        save.setRole(tv_position.getText().toString());
        save.setDescription(et_describe.getText().toString());
        // Dates are sent as the displayed text, e.g. "2020-03" from info() or "2020-3" from the
        // picker.
        save.setStarttime(tv_start.getText().toString());
        save.setEndtime(tv_end.getText().toString());
        // A blank end date, from an edit entry with todate 1 or from the popup's tv_day button, is
        // sent as todate 1.
        if(tv_end.getText().toString().isEmpty()){
            save.setTodate(1);
        }else{
            save.setTodate(0);
        }
        return true;
    }
    /**
     * Builds a new month-picker popup; type 1 writes to tv_start and 2 to tv_end. A new popup and
     * new listeners are created on every call.
     */
    public void time(final int type) {
        /*隐藏软键盘*/
        if (isShowing(ProjectActivity.this) && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        //设置contentView
        View contenView = LayoutInflater.from(this).inflate(R.layout.dialog_time, null, false);
        SupportMultipleScreensUtil.scale(contenView);
        // The popup fills the screen and takes focus, which is the fourth argument; the dimmed
        // mask view inside it closes it on tap.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        View mask = contenView.findViewById(R.id.view);
        // Alpha 80 of 255 leaves the mask's background partly see-through.
        mask.getBackground().setAlpha(80);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The end picker alone gets the tv_day button, which blanks the end field and so leads to
        // todate 1 on save.
        if (type == 2) {
            TextView tv_day = contenView.findViewById(R.id.tv_day);
            tv_day.setVisibility(View.VISIBLE);
            tv_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_end.setText("");
                    popupWindow.dismiss();
                }
            });
        }

        TextView iv_define = contenView.findViewById(R.id.iv_define);
        iv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // Values are joined without padding: year 2020 and mooth 3 give "2020-3".
                    tv_start.setText(year + "-" + mooth);
                } else {
                    tv_end.setText(year + "-" + mooth);
                }
                popupWindow.dismiss();
            }
        });
        // Both wheels must be found before initData() and initEvent() use them.
        loopView_year = contenView.findViewById(R.id.loopView_year);
        loopView_mooth = contenView.findViewById(R.id.loopView_mooth);
        initData();
        initEvent(0);
    }

    /**
     * 获取月份
     */
    public int getMooth() {
        // initData() treats this as a 1-based month and subtracts 1 to get the wheel index.
        return TimeUtil.getTimeInt("M");
    }

    /**
     * 获取年份
     */
    public int getYear() {
        return TimeUtil.getTimeInt("yyyy");
    }

    /**
     * 初始化
     */
    private void initData() {
        loopView_year.setNotLoop();
        loopView_mooth.setNotLoop();

        year = getYear();
        mooth = getMooth();

        list_year.clear();
        // Lists 71 years, from 70 years ago up to this year inclusive: for 2024 that is 1954 to
        // 2024, with the current year at index 70.
        for (int i = year - 70; i < year + 1; i++) {
            Loop loop = new Loop();
            loop.setValue(i + "");
            list_year.add(loop.getValue());
        }
        loopView_year.setItems(list_year);


        // Scans for this year's entry to preselect it; with the range above it is always the last
        // item.
        for (int i = 0; i < list_year.size(); i++) {
            if (Integer.parseInt(list_year.get(i)) == getYear()) {
                loopView_year.setCurrentPosition(i);
            }
        }


        // The lists are fields that survive between popups, so they are cleared to avoid duplicate
        // entries.
        list_mooth.clear();
        for (int i = 1; i < 13; i++) {
            Loop loop = new Loop();
            loop.setValue(i + "");
            list_mooth.add(loop.getValue());
        }
        loopView_mooth.setItems(list_mooth);
        // Months 1 to 12 sit at indices 0 to 11, so March selects index 2.
        loopView_mooth.setCurrentPosition(getMooth() - 1);
    }

    /**
     * Only type 0 attaches listeners, and time() always passes 0.
     */
    private void initEvent(int type) {
        //添加"循环滚动"事件监听
        if (type == 0) {
            loopView_year.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Turns the wheel index back into its value, e.g. index 70 of the year list
                    // gives the current year.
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
    private void save() {
        // The body is the JSON of save, and the reply goes to saveHandler.
        NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/projectSave");
        params.addHeader("user-token",sp.getValue("token",""));
        params.addHeader("platform","app");
        params.setBodyContent(JSON.toJSONString(save));
        HttpUtil.HttpsPostX(saveHandler, params, "UTF-8",  1, -1);
    }
    private void delete(int id) {
        NetParams params = new NetParams(BaseUrl + "v1_0/personal/resume/projectDelete");
        params.addHeader("user-token",sp.getValue("token",""));
        params.addHeader("platform","app");
        // Delete sends only the id, as a form parameter rather than a JSON body.
        params.addParameter("id",id);
        HttpUtil.HttpsPostX(deleteHandler, params, "UTF-8",  1, -1);
    }
    private Handler saveHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what other than 1 is treated as a network failure, and the button becomes tappable
            // again.
            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                btn_save.setClickable(true);
            } else {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("liurui:", tisp.getData() + "");
                // Code 200 closes the editor; any other code shows the server's message and allows
                // a retry.
                if (tisp.getCode() == 200) {
                    finish();
                } else {
                    showToast(tisp.getMessage());
                    btn_save.setClickable(true);
                }
            }
            return false;
        }
    });
    private Handler deleteHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Mirrors saveHandler for deletion: it closes on 200 and otherwise re-enables the
            // delete button.
            if (msg.what != 1) {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                btn_delete.setClickable(true);
            } else {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("liurui:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    finish();
                } else {
                    showToast(tisp.getMessage());
                    btn_delete.setClickable(true);
                }
            }
            return false;
        }
    });
}
