/*
 * Shows the points income and spending log under two tabs, fetched 10 items per page. type 1 is
 * the "获得记录" tab and type 2 is the "消耗记录" tab. The fields type, page and fla are shared by the tab
 * clicks, pull-to-refresh, the scroll listener and the reply handler. getdata reads them at call
 * time, so callers set them first. handler1 parses the Tisp envelope and then BudgetGet. A page-1
 * reply replaces the list, and later pages append to it. loadMoreEnd then sets the footer state
 * and decides whether scrolling may ask for another page.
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
import com.cyribex.rc.adapter.AcquireAdapter;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.BudgetGet;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.listener.OnScrollListener;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class BudgetActivity extends BaseActivity {
    private LinearLayout ll_back,ll_collect,ll_follow,ll_datanull;
    private ImageView iv_right,iv_righttwo;
    private TextView tv_menuname,tv_collect,tv_follow;
    private View v_line,v_linetwo;
    private RecyclerView rlv_data;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreWrapper mLoadMoreWrapper;//加载更多的adapter
    /**
     * fla says whether another page may exist, and onLoadMore only sends a request while it is
     * true. Refresh and tab switches set it back to true. loadMoreEnd clears it on a short, empty
     * or failed page.
     */
    private boolean fla = true;
    /**
     * page is the 1-based page number sent to the server. type is the selected tab, sent as the
     * "type" parameter.
     */
    private int page = 1,type;
    /**
     * This list is shared with AcquireAdapter, which sits inside mLoadMoreWrapper, and it is only
     * changed in place.
     */
    private List<BudgetGet.items> list = new ArrayList<>();
    @Override
    public void initVariable() {
        setContentView(R.layout.activity_budget);
        JTApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("收支明细");
        tv_menuname.setVisibility(View.VISIBLE);
        iv_righttwo = findViewById(R.id.iv_righttwo);
        // The login-state icon depends on whether a token is stored. It is set only here, when the
        // screen is built.
        if(sp.getValue("token","").isEmpty()){
            iv_righttwo.setImageResource(R.mipmap.loginstate);
        }else {
            iv_righttwo.setImageResource(R.mipmap.loginstatetwo);
        }
        iv_righttwo.setVisibility(View.VISIBLE);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.rigthtwobtn);
        iv_right.setVisibility(View.VISIBLE);
        ll_collect = findViewById(R.id.ll_collect);
        ll_follow = findViewById(R.id.ll_follow);
        tv_collect = findViewById(R.id.tv_collect);
        tv_follow = findViewById(R.id.tv_follow);
        v_line = findViewById(R.id.v_line);
        v_linetwo = findViewById(R.id.v_linetwo);
        ll_datanull = findViewById(R.id.ll_datanull);

        ll_back.setOnClickListener(this);
        iv_righttwo.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        // type is set before click and before initView's first getdata. This way the first tab is
        // highlighted and the first request asks for type 1.
        type = 1;
        click();
    }
    /**
     * click only restyles the two tabs to match type and sends no request. The tab handlers in
     * onClick reset page and fla and call getdata themselves.
     */
    private void click() {
        tv_collect.setText("获得记录");
        tv_follow.setText("消耗记录");

        if(type==1){
            tv_collect.setTextColor(Color.parseColor("#1787fb"));
            v_line.setVisibility(View.VISIBLE);
            tv_follow.setTextColor(Color.parseColor("#333333"));
            v_linetwo.setVisibility(View.INVISIBLE);
        }else {
            tv_collect.setTextColor(Color.parseColor("#333333"));
            v_line.setVisibility(View.INVISIBLE);
            tv_follow.setTextColor(Color.parseColor("#1787fb"));
            v_linetwo.setVisibility(View.VISIBLE);

        }
    }

    private void initView() {
        rlv_data = findViewById(R.id.rlv_data);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC")); // 设置进度动画的颜色

        rlv_data.setLayoutManager(new LinearLayoutManager(this));//设置recyclerview布局样式
        AcquireAdapter myAdapter = new AcquireAdapter(this, list); //设置数据适配器
        mLoadMoreWrapper = new LoadMoreWrapper(myAdapter);
        rlv_data.setAdapter(mLoadMoreWrapper);

        // 设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 with paging enabled again. The
                // notifyDataSetChanged below runs before the reply arrives, so it redraws the old
                // list. The list is replaced only when the page-1 reply is handled.
                fla = true;
                page = 1;
                getdata();
                mLoadMoreWrapper.notifyDataSetChanged();
                // The spinner is hidden after one second whether or not the request has finished.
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
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);//加载更多
                    // page is raised before the request, so the reply is handled as a later page
                    // and appended. For example, after page 3 the next scroll asks for page 4.
                    page++;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);//加载结束
                }

            }
        });

        getdata();
    }
    /**
     * A full page (for example 10 of 10) leaves fla true, so scrolling may ask for the next page. A
     * short page (for example 7) is taken as the last one and stops further loads. Zero items sets
     * state 3 and also stops.
     */
    private void loadMoreEnd(int size, int pagesize) {
        // pagesize is always 10 here, matching the pagesize parameter in getdata. For example,
        // pages of 10, 10, 10 and then 4 items set fla to false on the fourth. The next scroll
        // then only shows LOADING_END and sends no request.
        if (size >= pagesize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        } else if (size > 0) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
            fla = false;
        } else {//表示当传入的size=0时候
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
            fla = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
               finish();
                break;
            case R.id.iv_righttwo:
                // With no stored token the login screen opens; otherwise centre runs.
                if (sp.getValue("token","").isEmpty()) {
                    Intent intent = new Intent(mContext, QZphoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    centre();
                    }
                break;
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.ll_collect:
                type = 1;
                click();
                // Switching tabs resets to page 1 with paging enabled. The page-1 reply then
                // clears the other tab's items.
                fla = true;
                page = 1;
                getdata();
                break;
            case R.id.ll_follow:
                type = 2;
                click();
                fla = true;
                page = 1;
                getdata();
                break;
        }
    }
    public void getdata() {
        // A loading dialog is shown for each request, and handler1 closes it for every reply.
        getLoadingDialog().showDialog();
        NetParams params = new NetParams(BaseUrl + "v1_0/member/info/pointsLog");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform","app");
        params.addParameter("type",type);
        params.addParameter("page", page);
        params.addParameter("pagesize", 10);
        HttpUtil.TqGetX(handler1, params, "UTF-8", 1,-1);
    }
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Cancelling before the switch closes the dialog on every path: failure, a non-200
            // code and success.
            getLoadingDialog().cancel();
            switch (message.what) {
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    // A failed request is handled like an empty page: the footer shows the end
                    // state and fla becomes false. Scrolling then sends nothing until a refresh or
                    // tab switch sets fla back to true.
                    loadMoreEnd(0, 10);
                    break;
                case 1:
                    Tisp tisp = JSON.parseObject(message.obj.toString(), Tisp.class);
                    LogUtils.LOGD("devlog:", "" + tisp.getData());
                    if (tisp.getCode() == 200) {
                        BudgetGet budgetGet = JSON.parseObject(tisp.getData(), BudgetGet.class);
                        // Page 1 replaces the list and later pages append to it. An empty first
                        // page swaps the list for the empty view and does not call loadMoreEnd,
                        // so fla keeps its previous value.
                        if (page == 1) {
                            list.clear();
                            // A null items list and an empty one both show the empty view in place
                            // of the list.
                            if(budgetGet.getItems()==null||budgetGet.getItems().size()==0){
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ll_datanull.setVisibility(View.VISIBLE);
                            }else {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                ll_datanull.setVisibility(View.GONE);
                                list.addAll(budgetGet.getItems());
                                loadMoreEnd(budgetGet.getItems().size(), 10);
                            }
                        } else {
                            // On later pages a null items list counts as zero items, which ends
                            // paging.
                            if (budgetGet.getItems() != null) {
                                list.addAll(budgetGet.getItems());
                                loadMoreEnd(budgetGet.getItems().size(), 10);
                            } else {
                                loadMoreEnd(0, 10);
                            }
                        }
                    } else {
                        showToast(tisp.getMessage());
                        // A non-200 code shows the server message and stops paging, the same as an
                        // empty page.
                        loadMoreEnd(0, 10);
                    }
                    break;
            }
            return false;
        }

    });

}
