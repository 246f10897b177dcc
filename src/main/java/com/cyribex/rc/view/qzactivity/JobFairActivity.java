/*
 * Shows a paged job-fair list with pull-to-refresh, a single-slide banner, and title-bar entries
 * for login, a menu popup and a registration screen. getdata requests the page held in page, and
 * handler either replaces list (page 1, with an empty-state view when nothing comes back) or
 * appends to it. loadMoreEnd then compares the page size with 10 to decide whether scrolling may
 * load more, recording this in fla. Pull-to-refresh resets page and fla before refetching, and
 * each load-more increments page before the request. The loading dialog opened by getdata is
 * cancelled at the start of every response.
 */
package com.cyribex.rc.view.qzactivity;

import android.content.Context;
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
import com.cyribex.rc.adapter.JobFairAdapter;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.JobFairGet;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.listener.OnScrollListener;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 招聘会列表
 */

public class JobFairActivity extends BaseActivity {

    private LinearLayout ll_back;
    private TextView tv_menuname;
    private ImageView iv_righttwo, iv_right;

    private ImageView iv_registered;
    private Banner detailSliderLayout;
    private RecyclerView rlv_data;
    private LinearLayout ll_datanull;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while more pages may exist; loadMoreEnd clears it after a short, empty or failed page,
     * and only pull-to-refresh sets it again.
     */
    private boolean fla = true;
    /**
     * One-based page sent with each request; the handler treats page 1 as a fresh load that clears
     * list.
     */
    private int page = 1;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * The same list object is given to JobFairAdapter, and the handler clears and appends to it in
     * place rather than replacing it.
     */
    private List<JobFairGet.items> list = new ArrayList<>();

    /**
     * Banner image paths; initSliderData fills it with a single entry.
     */
    public ArrayList<String> path_list = new ArrayList<>();


    @Override
    public void initVariable() {
        setContentView(R.layout.activity_jobfair);
        JTApplication.getInstance().addActivity(this);
        init();
        //界面信息
        initView();
    }

    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        iv_righttwo = findViewById(R.id.iv_righttwo);

        tv_menuname.setText("招聘会");


        // The login icon has one image when no token is stored and another when one is; onClick
        // checks the token the same way.
        if (sp.getValue("token", "").isEmpty()) {
            iv_righttwo.setImageResource(R.mipmap.loginstate);
        } else {
            iv_righttwo.setImageResource(R.mipmap.loginstatetwo);
        }

        tv_menuname.setVisibility(View.VISIBLE);
        iv_righttwo.setVisibility(View.VISIBLE);


        iv_right = findViewById(R.id.iv_right);

        iv_right.setImageResource(R.mipmap.rigthtwobtn);
        iv_right.setVisibility(View.VISIBLE);


        ll_back.setOnClickListener(this);
        iv_righttwo.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void initView() {
        detailSliderLayout = findViewById(R.id.detailSliderLayout);
        rlv_data = findViewById(R.id.rlv_data);
        ll_datanull = findViewById(R.id.ll_datanull);
        iv_registered = findViewById(R.id.iv_registered);

        iv_registered.setOnClickListener(this);

        //设置滑动刷新
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        //设置刷新图标颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        //设置纵向布局
        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        mLoadMoreWrapper = new LoadMoreWrapper(new JobFairAdapter(this, list));
        rlv_data.setAdapter(mLoadMoreWrapper);

        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before the request so that the handler's page-1 branch clears
                // the list instead of appending.
                fla = true;
                page = 1;
                getdata();
                mLoadMoreWrapper.notifyDataSetChanged();
                //刷新时间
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
        //设置加载更多的监听
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each load-more increments page before requesting. After fla is cleared, further
                // scrolling only shows the end state.
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    page++;
                    getdata();
                } else {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }
            }
        });

        //初始化banner
        initSliderData(detailSliderLayout, "");


        //招聘会列表
        getdata();
    }

    /**
     * 加载更多设置
     *
     * @param count
     * @param number
     */
    private void loadMoreEnd(int count, int number) {
        // With a page size of 10: 10 items keep paging on; 4 items complete and stop paging; 0
        // items show the end state and stop paging.
        if (count >= number) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        } else if (count > 0) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
            fla = false;
        } else {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
            fla = false;
        }
    }


    //初始化Banner
    public void initSliderData(Banner detailSliderLayout, String module) {
        // The banner gets one slide per entry; with the empty string passed in, it shows exactly
        // one.
        path_list.clear();
        path_list.add(module);

        //设置图片加载器
        detailSliderLayout.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Any String path shows the bundled banner image; the path's value itself is not
                // used.
                if (path instanceof String) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.mipmap.banner);
                }


            }
        });

        //设置轮播时间
        detailSliderLayout.setDelayTime(2000);

        //设置title
        detailSliderLayout.setBannerTitles(null);

        //设置指示器位置（当banner模式中有指示器时）
        detailSliderLayout.setIndicatorGravity(6);
        //设置图片集合
        detailSliderLayout.setImages(path_list)
                .setOnBannerListener(new OnBannerListener() {
                    // Banner clicks have no effect.
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Without a token this opens login; with one, it opens the centre view via centre().
            case R.id.iv_righttwo:
                if (sp.getValue("token", "").isEmpty()) {
                    //如果token为空则跳转登录页面
                    Intent intent1 = new Intent(mContext, QZphoneLoginActivity.class);
                    startActivity(intent1);
                } else {
                    centre();
                }
                break;
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.iv_registered:
                // Registration needs a token. A user whose stored utype is 2 gets the toast; any
                // other utype opens RegisteredActivity.
                if (sp.getValue("token", "").isEmpty()) {
                    Intent intent1 = new Intent(mContext, QZphoneLoginActivity.class);
                    startActivity(intent1);
                } else {
                    if (sp.getValue("utype", 0) == 2) {
                        showToast("请登录企业账号");
                    } else {
                        Intent intent1 = new Intent(mContext, RegisteredActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            default:
                break;
        }
    }

    //网络请求
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Cancelled on every response, success or failure, matching the showDialog in getdata.
            getLoadingDialog().cancel();
            switch (message.what) {
                case 1:
                    Tisp tisp = JSON.parseObject(message.obj.toString(), Tisp.class);
                    LogUtils.LOGD("dev:", "" + tisp.getData());

                    if (tisp.getCode() == 200) {
                        JobFairGet jobFairGet = JSON.parseObject(tisp.getData(), JobFairGet.class);
                        // On page 1 an empty or null result hides the list and shows the
                        // empty-state view instead.
                        if (page == 1) {
                            list.clear();
                            if (jobFairGet.getItems() != null && jobFairGet.getItems().size() != 0) {

                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                ll_datanull.setVisibility(View.GONE);

                                list.addAll(jobFairGet.getItems());

                                // For example, 7 items on page 1 are shown and further loads stop;
                                // a full 10 leaves paging on.
                                loadMoreEnd(jobFairGet.getItems().size(), 10);
                            } else {

                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ll_datanull.setVisibility(View.VISIBLE);

                            }
                        } else {
                            if (jobFairGet.getItems() != null) {
                                list.addAll(jobFairGet.getItems());
                                loadMoreEnd(jobFairGet.getItems().size(), 10);
                            } else {
                                loadMoreEnd(0, 10);
                            }
                        }
                    } else {
                        showToast(tisp.getMessage());
                        // Error and network-failure paths pass 0, which stops paging; page stays
                        // incremented until pull-to-refresh resets it to 1.
                        loadMoreEnd(0, 10);
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    loadMoreEnd(0, 10);

                    break;
            }
            return false;
        }
    });

    /**
     * 招聘会列表
     */
    public void getdata() {
        // Shown before each request; handler cancels it when the response arrives.
        getLoadingDialog().showDialog();

        NetParams params = new NetParams(BaseUrl + "v1_0/home/jobfair/index");

        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");

        // Comes from the page field, which pull-to-refresh and load-more set before calling this
        // method.
        params.addParameter("page", page);
        // Must match the 10 passed to loadMoreEnd, or a full page would be taken as the last one.
        params.addParameter("pagesize", 10);

        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }


}
