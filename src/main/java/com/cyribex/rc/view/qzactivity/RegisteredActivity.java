/*
 * Shows a paged list of job fairs in a RecyclerView, with RegisteredAdapter over the list field
 * wrapped in a LoadMoreWrapper that draws the footer state. getdata() asks for the current page
 * with 10 items per page, and the handler fills the list and calls loadMoreEnd(), which sets the
 * footer and clears fla once a short or empty page arrives. Pull-to-refresh resets page to 1 and
 * fla to true, and scrolling to the bottom asks for the next page while fla is true. An empty
 * first page hides the list and shows ll_datanull instead.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cyribex.rc.R;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.adapter.RegisteredAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.RegisteredGet;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.listener.OnScrollListener;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisteredActivity extends BaseActivity {
    private ImageView iv_right, iv_righttwo;
    private LinearLayout ll_back;
    private TextView tv_menuname;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout ll_datanull;
    private RecyclerView rlv_data;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * True while more pages may exist. loadMoreEnd() clears it and a refresh sets it again.
     */
    private boolean fla = true;
    /**
     * 1-based. A page 1 reply replaces the list, and later pages are appended.
     */
    private int page = 1;
    /**
     * The same list given to the adapter; the handler changes it in place.
     */
    private List<RegisteredGet.items> list = new ArrayList<>();
    @Override
    public void initVariable() {
        setContentView(R.layout.activity_registered);
        JTApplication.getInstance().addActivity(this);
        init();
        initView();
    }
    private void init(){
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("招聘会");
        tv_menuname.setVisibility(View.VISIBLE);
        iv_righttwo = findViewById(R.id.iv_righttwo);
        if(sp.getValue("token","").isEmpty()){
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
        rlv_data = findViewById(R.id.rlv_data);
        ll_datanull = findViewById(R.id.ll_datanull);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        RegisteredAdapter adapter = new RegisteredAdapter(this, list);
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        rlv_data.setAdapter(mLoadMoreWrapper);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before the request so the reply is handled as a first page.
                fla = true;
                page = 1;
                getdata();
                mLoadMoreWrapper.notifyDataSetChanged();
                /*异步延迟一秒，隐藏刷新控件*/
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so the call asks for the next page; once fla
                // is false only the end footer is shown.
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    page += 1;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }

            }
        });
        getdata();

    }
    /**
     * With a page size of 10, a page of 10 items keeps paging on. 7 items marks the last page with
     * state 2, and 0 items sets state 3. Both of these stop further loads.
     */
    private void loadMoreEnd(int count, int pagesize) {
        // A full page leaves fla unchanged, so another scroll fetches more.
        if (count >= pagesize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        } else {
            if (count > 0) {
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
                fla = false;
            } else {
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                fla = false;
            }
        }
    }



    @Override
    public void onClick(View view) {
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
                finish();
                break;
        }
    }
    /**
     * 获取招聘会列表数据
     */
    public void getdata() {
        // Shown for each request and cancelled first thing in the handler, on success and on
        // failure alike.
        getLoadingDialog().showDialog();
        NetParams params = new NetParams(BaseUrl + "v1_0/company/jobfair/index");
        params.addHeader("user-token",sp.getValue("token",""));
        params.addHeader("platform","app");
        params.addParameter("page",page);
        // Must match the pagesize of 10 passed to loadMoreEnd, or paging ends early or never.
        params.addParameter("pagesize",10);
        HttpUtil.TqGetX(handler, params, "UTF-8",  1, -1);
    }
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getLoadingDialog().cancel();
            // A failed request ends paging through loadMoreEnd(0, 10), so no more pages load until
            // a refresh.
            if (msg.what != 1) {
                Toast.makeText(mContext, "网络忙", Toast.LENGTH_SHORT).show();
                loadMoreEnd(0, 10);
            } else {
                Tisp data = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("liurui:", data.getData() + "");
                if (data.getCode() == 200) {
                    RegisteredGet registeredget =JSON.parseObject(data.getData(), RegisteredGet.class);
                    // A first page replaces any old items, including those from before a refresh.
                    if (page == 1) {
                        list.clear();
                        // In the empty case loadMoreEnd() is not called, so fla keeps its value.
                        if (registeredget.getItems() == null || registeredget.getItems().size() == 0) {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ll_datanull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            ll_datanull.setVisibility(View.GONE);
                            list.addAll(registeredget.getItems());
                            loadMoreEnd(registeredget.getItems().size(), 10);
                        }
                    } else {
                        // A null item list on a later page is handled like an empty page and ends
                        // paging.
                        if (registeredget.getItems() != null) {
                            list.addAll(registeredget.getItems());
                            loadMoreEnd(registeredget.getItems().size(), 10);
                        } else {
                            loadMoreEnd(0, 10);
                        }
                    }

                } else {
                    // A code other than 200 shows the server's message and also ends paging.
                    showToast(data.getMessage());
                    loadMoreEnd(0, 10);
                }
            }
            return false;
        }
    });
}
