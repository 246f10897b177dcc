/*
 * Shows the login log for the account whose token is stored, as a paged list that grows as the
 * user scrolls and restarts on pull-to-refresh. The page and fla fields are shared by the refresh
 * listener, the scroll listener and the response handler: page picks which page getdata requests,
 * and fla records whether another page may exist. Each response either replaces the list (page 1)
 * or appends to it. loadMoreEnd turns the page's item count into the footer state and the fla
 * flag. An empty first page swaps the list for the empty-data view.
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
import com.cyribex.rc.adapter.LoginLogAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.LoginLogGet;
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

public class LoginLogActivity extends BaseActivity {
    private LinearLayout ll_back, ll_datanull;
    private TextView tv_menuname;
    private ImageView iv_right, iv_righttwo;
    private RecyclerView rlv_newlist;
    private LoadMoreWrapper mLoadMoreWrapper;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while another page may exist. loadMoreEnd clears it on a short or failed page, and only
     * refresh sets it again.
     */
    private boolean fla = true;
    /**
     * 1-based number of the most recent request; handler1 uses it to choose between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; handler1 fills it in place.
     */
    private List<LoginLogGet.items> list = new ArrayList<>();

    @Override
    public void initVariable() {
        setContentView(R.layout.activity_newremind);
        JTApplication.getInstance().addActivity(this);
        init();
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("登录日志");
        tv_menuname.setVisibility(View.VISIBLE);

        iv_righttwo = findViewById(R.id.iv_righttwo);
        if (sp.getValue("token", "").isEmpty()) {
            iv_righttwo.setImageResource(R.mipmap.loginstate);
        } else {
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
        ll_datanull = findViewById(R.id.ll_datanull);
        rlv_newlist = findViewById(R.id.rlv_newlist);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // The adapter holds this same list, so handler1's clear and addAll change what it shows.
        LoginLogAdapter adapter = new LoginLogAdapter(this, list);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // The wrapper adds the load-more footer whose state loadMoreEnd and onLoadMore set.
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);

        rlv_newlist.setLayoutManager(new LinearLayoutManager(this));
        rlv_newlist.setAdapter(mLoadMoreWrapper);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting fla lets paging start again after an earlier short page.
                fla = true;
                page = 1;
                getdata();
                mLoadMoreWrapper.notifyDataSetChanged();
                // The spinner stops after one second whatever state the request is in; the loading
                // dialog shown by getdata stays until handler1 runs.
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
        rlv_newlist.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    // page is advanced before the request, so handler1 sees a number above 1 and
                    // appends.
                    page++;
                    getdata();
                } else {
                    // With no more pages, reaching the bottom only shows the end footer and sends
                    // no request.
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }
            }
        });
        // First load, with page 1 and fla true.
        getdata();
    }

    /**
     * Compares the returned count with the page size. Example with a page size of 10: a count of
     * 10 gives state 2 and keeps paging. A count of 4 gives state 2 and stops paging. A count of 0
     * gives state 3 and stops paging.
     */
    private void loadMoreEnd(int size, int pagesize) {
        if (size >= pagesize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        } else {
            if (size > 0) {
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
                fla = false;
            } else {
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                fla = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.iv_righttwo:
                if (sp.getValue("token", "").isEmpty()) {
                    startActivity(new Intent(mContext, QZphoneLoginActivity.class));
                } else {
                    centre();
                }
                break;
            case R.id.ll_back:
                finish();
                break;

        }
    }

    public void getdata() {
        // The dialog is cancelled at the top of handler1, on success and failure alike.
        getLoadingDialog().showDialog();
        NetParams params = new NetParams(BaseUrl + "v1_0/member/account/loginlog");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        params.addParameter("page", page);
        // Must match the 10 passed to loadMoreEnd. Otherwise full pages are mistaken for the last
        // page, or the reverse.
        params.addParameter("pagesize", 10);
        HttpUtil.TqGetX(handler1, params, "UTF-8", 1, -1);
    }

    /**
     * Callback for getdata. Any failure, whether a non-200 code or a network error, calls
     * loadMoreEnd(0, 10), which stops paging until the next refresh.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getLoadingDialog().cancel();
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("appdev:", "" + tisp.getData());
                if (tisp.getCode() == 200) {
                    LoginLogGet loginLogGet = JSON.parseObject(tisp.getData(), LoginLogGet.class);
                    if (page == 1) {
                        list.clear();
                        // Null and empty item lists both count as no data; this path hides the
                        // refresh layout and leaves fla unchanged.
                        if (loginLogGet.getItems() != null && loginLogGet.getItems().size() != 0) {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            ll_datanull.setVisibility(View.GONE);
                            list.addAll(loginLogGet.getItems());
                            loadMoreEnd(loginLogGet.getItems().size(), 10);
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ll_datanull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On later pages null items are treated like an empty page, ending paging.
                        if (loginLogGet.getItems() != null) {
                            list.addAll(loginLogGet.getItems());
                            loadMoreEnd(loginLogGet.getItems().size(), 10);
                        } else {
                            loadMoreEnd(0, 10);
                        }
                    }
                } else {
                    showToast(tisp.getMessage());
                    loadMoreEnd(0, 10);
                }
            } else {
                Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                loadMoreEnd(0, 10);
            }
            return false;
        }
    });
}
