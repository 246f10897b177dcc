/*
 * Shows an analysis screen with a single-column list of module names and a progress bar, then
 * moves on to CompleteActivity. initVariable runs init and then initView, and initView ends by
 * sending the GET request through HttpUtil. The reply comes back to handler1. A code-200 reply
 * starts the countdown timer and refills the list in place. Each tick of the timer moves the bar
 * forward, and onFinish opens the next screen. The request, the list, the adapter and the timer
 * are all held as fields of this one activity.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cyribex.rc.R;
import com.cyribex.rc.adapter.AnalysisAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.AnalysisGet;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class AnalysisActivity extends BaseActivity {

    private LinearLayout ll_back;
    private TextView tv_menuname;
    private RecyclerView rlv_data;
    private AnalysisAdapter adapter;
    private ProgressBar progressBar;
    /**
     * This is the same list given to AnalysisAdapter in initView. It is cleared and refilled in
     * place, followed by notifyDataSetChanged, rather than being reassigned.
     */
    private List<String> list = new ArrayList<>();
    @Override
    public void initVariable() {
        setContentView(R.layout.activity_analysis);
        JTApplication.getInstance().addActivity(this);
        // init runs before initView because initView ends with getdata. The reply can only start
        // the timer that drives progressBar, which initView looks up before sending the request.
        init();
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("智能分析中");
        tv_menuname.setVisibility(View.VISIBLE);


        // The activity is the click listener, and onClick dispatches by view id.
        ll_back.setOnClickListener(this);

    }

    private void initView() {
        rlv_data = findViewById(R.id.rlv_data);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_data.setLayoutManager(layoutManager);
        adapter = new AnalysisAdapter(mContext, list);
        rlv_data.setAdapter(adapter);
        progressBar = findViewById(R.id.progressBar);
        getdata();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
    /**
     * The timer runs for 5 s with a tick each second. CountDownTimer fires onTick right at start,
     * so there are up to five ticks of 15 each, taking the bar to about 75 before onFinish opens
     * CompleteActivity and closes this screen. Leaving the screen first cancels it in onDestroy.
     */
    CountDownTimer timer = new CountDownTimer(5000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
        //millisUntilFinished 剩余时间，
        long elapsed = 5- millisUntilFinished/1000;
        Log.i("devlog","int:"+elapsed*25);
        progressBar.setProgress(progressBar.getProgress()+15);
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent(AnalysisActivity.this,CompleteActivity.class);
        startActivity(intent);
        // finish runs after startActivity so that pressing back on CompleteActivity does not come
        // back to this screen.
        finish();
    }
};

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from opening CompleteActivity after this screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
    private void getdata() {
        NetParams params = new NetParams(BaseUrl+ "v1_0/personal/resume/getResumeCompleteInfo");
        // The stored token is sent as a header, or an empty string if none is saved.
        params.addHeader("user-token", sp.getValue("token",""));
        params.addHeader("platform","app");
        HttpUtil.TqGetX(handler1, params, "UTF-8", 1,-1);
    }

    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Any what other than 1 only shows the busy toast. The timer never starts, so the bar
            // stays where it is and the screen does not move on.
            switch (message.what) {
               default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Tisp tisp = JSON.parseObject(message.obj.toString(), Tisp.class);
                    LogUtils.LOGD("devlog:", "" + tisp.getData());
                    // Only code 200 starts the timer. Any other code shows the server message and
                    // leaves the list empty.
                    if (tisp.getCode() == 200) {
                        timer.start();
                        AnalysisGet analysisGet =JSON.parseObject(tisp.getData(), AnalysisGet.class );
                        list.clear();
                        for (int i = 0; i < analysisGet.getModule().length; i++) {
                            list.add(analysisGet.getModule()[i]);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(tisp.getMessage());
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

    });

}
