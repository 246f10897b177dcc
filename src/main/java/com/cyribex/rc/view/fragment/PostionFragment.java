/*
 * A job-search list screen that pages through job results from a server and lets the user narrow
 * them with a keyword, a three-level region picker, a three-level job-category picker, a salary
 * range and a popup of other filters. Every filter writes into the single seekJobPost object, then
 * resets page to 1 and fla to true before calling getdata, which turns that object into request
 * parameters. handler1 receives each result page and either replaces or extends seeklist, then
 * calls loadMoreEnd, which sets fla; fla decides whether the scroll listener asks for the next
 * page. A separate request made by select fills the category and option lists through handler, and
 * the pickers read those lists whenever they open. The fragment and the region and category
 * pickers also share the static MethodUtils.select list as the path of items picked so far.
 */
package com.cyribex.rc.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lzt.flowviews.view.FlowView;
import com.cyribex.rc.R;
import com.cyribex.rc.adapter.DialogUtileAdapter;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.adapter.PupUtilAdapter;
import com.cyribex.rc.adapter.SeekJobAdapter;
import com.cyribex.rc.base.BaseFragment;
import com.cyribex.rc.bean.SeekJobGet;
import com.cyribex.rc.bean.SeekJobPost;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.bean.TypeName;
import com.cyribex.rc.bean.personal.Children;
import com.cyribex.rc.bean.personal.Education;
import com.cyribex.rc.bean.personal.Jobcategory;
import com.cyribex.rc.listener.OnScrollListener;
import com.cyribex.rc.utils.ConfigUtil;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.MethodUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class PostionFragment extends BaseFragment {
    private EditText et_search;
    private LinearLayout ll_title, ll_address, ll_industry, ll_category, ll_nature, ll_datanull;
    private TextView tv_address, tv_industry, tv_category, tv_nature,tv_menuname;
    private ImageView iv_address, iv_industry, iv_category, iv_nature;
    private RecyclerView rlv_data;
    private LinearLayout ll_search, ll_back;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Gate for paging: onLoadMore only requests another page while this is true. loadMoreEnd
     * clears it when a page comes back short or empty, and every new search sets it back to true.
     */
    private boolean fla = true;

    /**
     * Option lists filled by handler from the classification response; each picker reads them when
     * it opens, so a picker opened before that response arrives gets whatever these lists hold at
     * that moment.
     */
    private List<Jobcategory> getcitycategory = new ArrayList<>();
    private List<Jobcategory> getjobcategory = new ArrayList<>();
    private List<Education> geteducation = new ArrayList<>();
    private List<Education> getexperience = new ArrayList<>();
    private List<Education> getwelfare = new ArrayList<>();
    private List<Education> gettime = new ArrayList<>();

    /**
     * Scratch copies of the finished region path (selecttwo) and job-category path (selectthree);
     * the third-column handlers read indexes 0, 1 and 2 from them to set the three district or
     * category ids.
     */
    private List<TypeName> selecttwo = new ArrayList<>();
    private List<TypeName> selectthree = new ArrayList<>();

    /**
     * Holds the salary bounds as text; the middle salary options replace this array with the
     * result of splitting the label on the hyphen.
     */
    private String[] wage = new String[2];

    /**
     * Working selections for the "other" popup. nature copies the current filter values in before
     * drawing, the clear button empties them, and the confirm button reads them back into
     * seekJobPost, taking only the first element of each list except the tag list.
     */
    public List<String> educationid = new ArrayList<>();    //学历
    public List<String> experienceid = new ArrayList<>();   //工作经验
    public List<String> tag = new ArrayList<>();         //福利待遇
    public List<String> time = new ArrayList<>();       //发布时间

    /**
     * Holds whichever popup was built last; address, industry, category and nature each replace
     * it, and onClick shows it straight after the builder returns.
     */
    private PopupWindow popupWindow;

    /**
     * One-based page number sent with each job request; onLoadMore increments it before fetching
     * and every new search resets it to 1.
     */
    private int page = 1;
    /**
     * Current filter state. It lives as long as the fragment, so filters set in one popup stay in
     * force while another filter is changed.
     */
    private SeekJobPost seekJobPost = new SeekJobPost();
    /**
     * Backing list of the job adapter; handler1 clears it for page 1 and appends for later pages.
     */
    private List<SeekJobGet.items> seeklist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchenterprise;
    }

    @Override
    protected void initParams(View view, Bundle savedInstanceState) {
        // init must run first for the title bar; initView then wires the list and starts both
        // network requests.
        init(view);
        initView(view);
    }

    /**
     * Hides the back button and shows the menu title from ConfigUtil.menuone in the title bar.
     */
    private void init(View view){
        ll_back = view.findViewById(R.id.ll_back);
        ll_back.setVisibility(View.GONE);
        tv_menuname = view.findViewById(R.id.tv_menuname);
        tv_menuname.setText(ConfigUtil.menuone);
        tv_menuname.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the four filter tab labels (region, position, salary, other), attaches the fragment as
     * their click listener, wires the search box, pull-to-refresh and scroll paging, and then
     * starts the classification and first job requests.
     */
    private void initView(View view) {

        ll_search = view.findViewById(R.id.ll_search);
        et_search = view.findViewById(R.id.et_search);

        ll_title = view.findViewById(R.id.ll_title);

        ll_address = view.findViewById(R.id.ll_address);
        ll_industry = view.findViewById(R.id.ll_industry);
        ll_category = view.findViewById(R.id.ll_category);
        ll_nature = view.findViewById(R.id.ll_nature);

        tv_address = view.findViewById(R.id.tv_address);
        tv_address.setText("地区");
        tv_industry = view.findViewById(R.id.tv_industry);
        tv_industry.setText("职位");
        tv_category = view.findViewById(R.id.tv_category);
        tv_category.setText("薪资");
        tv_nature = view.findViewById(R.id.tv_nature);
        tv_nature.setText("其他");

        iv_address = view.findViewById(R.id.iv_address);
        iv_industry = view.findViewById(R.id.iv_industry);
        iv_category = view.findViewById(R.id.iv_category);
        iv_nature = view.findViewById(R.id.iv_nature);

        ll_datanull = view.findViewById(R.id.ll_datanull);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search; returning false for any other
                // action lets the system handle it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is stored on seekJobPost, so it stays part of later filter,
                    // refresh and paging requests until the user searches again.
                    seekJobPost.setKeyword(et_search.getText().toString());
                    fla = true;
                    page = 1;
                    getdata();
                    return true;
                }
                return false;
            }
        });


        // The fragment itself is the click listener; onClick picks the popup by the clicked view's
        // id.
        ll_address.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
        ll_category.setOnClickListener(this);
        ll_nature.setOnClickListener(this);

        rlv_data = view.findViewById(R.id.rlv_data);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        //下拉刷新的圆圈颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        rlv_data.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given seeklist itself, so handler1 changes what it shows by clearing or
        // appending that list; LoadMoreWrapper adds the load-state footer around it.
        SeekJobAdapter adapter = new SeekJobAdapter(mContext, seeklist);
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        rlv_data.setAdapter(mLoadMoreWrapper);
        // 设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down starts over from page 1 with the current filters and re-enables
                // paging.
                fla = true;
                page = 1;
                getdata();
                // 刷新一次列表数据
                mLoadMoreWrapper.notifyDataSetChanged();
                // 收起刷新
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is hidden after 1000 ms whether or not the response has
                        // arrived by then; the null check covers the callback running when the
                        // layout reference is gone.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        // 设置上拉加载
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                // While fla is true the footer shows loading and the next page is fetched; once a
                // short or empty page has cleared fla, the footer only shows the end state.
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    //加载数据
                    page = page + 1;
                    getdata();
                } else {
                    //隐藏上拉刷新
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }
            }
        });

        // The two requests are independent: select fills the picker options through handler, and
        // getdata loads page 1 through handler1.
        select();
        getdata();

    }


    /**
     * Sets the footer state and fla from the size of the page just received. Example with pageSize
     * 10: count 10 shows the footer complete and keeps fla true; count 4 shows it complete but
     * clears fla; count 0 shows the end state and clears fla.
     */
    private void loadMoreEnd(int count, int pageSize) {
        if (count >= pageSize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
        } else if (count > 0) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
            fla = false;
        } else {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
            fla = false;
        }
    }


    /**
     * For each tab: turn its label blue and swap the arrow icon, build a fresh popup, then show it
     * below the title row. The popup's dismiss listener later puts the colour and icon back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_address:
                tv_address.setTextColor(Color.parseColor("#1787fb"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantoutwo);
                // The builder has to run before showAsDropDown, because it is the builder that
                // assigns the popupWindow field shown on the next line.
                address();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_industry:
                tv_industry.setTextColor(Color.parseColor("#1787fb"));
                iv_industry.setBackgroundResource(R.mipmap.xiajiantoutwo);
                industry();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_category:
                tv_category.setTextColor(Color.parseColor("#1787fb"));
                iv_category.setBackgroundResource(R.mipmap.xiajiantoutwo);
                category();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            case R.id.ll_nature:
                tv_nature.setTextColor(Color.parseColor("#1787fb"));
                iv_nature.setBackgroundResource(R.mipmap.xiajiantoutwo);
                nature();
                popupWindow.showAsDropDown(ll_title, 0, 0, Gravity.CENTER);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a three-column cascading region picker from getcitycategory. The first column lists
     * the top level; picking in one column fills and shows the next, while picking the first entry
     * of a column or anything in the third column ends the choice, writes district1 to district3
     * and reloads page 1.
     */
    public void address() {
        // The picked path is collected in the shared MethodUtils.select, so it is emptied each
        // time the popup is built.
        MethodUtils.select.clear();
        final List<TypeName> info = new ArrayList<>();
        final List<TypeName> infotwo = new ArrayList<>();
        final List<TypeName> infothree = new ArrayList<>();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(view);
        // Focusable popup that spans the full width; the transparent background lets the
        // semi-transparent mask views show through.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                tv_address.setTextColor(Color.parseColor("#666666"));
                iv_address.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });
        // Tapping the shaded area around the lists closes the popup without changing any filter.
        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Passes the region tree and the first column's list to MethodUtils.show before that
        // list's adapter is created.
        MethodUtils.show(getcitycategory, info);

        final View viewOne = view.findViewById(R.id.viewone);
        viewOne.getBackground().setAlpha(80);
        final View viewTwo = view.findViewById(R.id.viewtwo);
        viewTwo.getBackground().setAlpha(80);
        final RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        final RecyclerView rlv_datatwo = view.findViewById(R.id.rlv_datatwo);
        final RecyclerView rlv_datathree = view.findViewById(R.id.rlv_datathree);

        // viewOne and viewTwo are semi-transparent overlays. Tapping viewOne collapses the second
        // and third columns; tapping viewTwo collapses only the third column and leaves the second
        // showing.
        viewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.GONE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });

        viewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.VISIBLE);
                rlv_datathree.setVisibility(View.GONE);

            }
        });


        final GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(manager);
        final PupUtilAdapter adapter = new PupUtilAdapter(mContext, info, 1);
        rlv_dataone.setAdapter(adapter);

        GridLayoutManager manager1 = new GridLayoutManager(mContext, 1);
        manager1.setOrientation(GridLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(manager1);
        final PupUtilAdapter adaptertwo = new PupUtilAdapter(mContext, infotwo, 1);
        rlv_datatwo.setAdapter(adaptertwo);

        GridLayoutManager manager2 = new GridLayoutManager(mContext, 1);
        manager2.setOrientation(GridLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(manager2);
        final PupUtilAdapter adapterthree = new PupUtilAdapter(mContext, infothree, 2);
        rlv_datathree.setAdapter(adapterthree);


        // First column: position 0 clears all three district levels and reloads; any other
        // position starts a new path with that item and opens the second column.
        adapter.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.clear();
                selecttwo.clear();
                // Clearing the region here leaves every other filter on seekJobPost unchanged.
                if (position == 0) {
                    seekJobPost.setDistrict1("");
                    seekJobPost.setDistrict2("");
                    seekJobPost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText("地区");
                } else {
                    // Only one item in the column keeps its flag set, so the adapter marks just
                    // the current pick.
                    for (TypeName data : info) {
                        data.setFla(false);
                    }
                    info.get(position).setFla(true);
                    adapter.notifyDataSetChanged();
                    // The picked item is appended to MethodUtils.select before MethodUtils.show is
                    // called for the second column's list.
                    MethodUtils.select.add(info.get(position));
                    MethodUtils.show(getcitycategory, infotwo);

                    viewOne.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.GONE);
                    rlv_datatwo.setVisibility(View.VISIBLE);
                    rlv_datathree.setVisibility(View.GONE);
                    adaptertwo.notifyDataSetChanged();
                }
            }
        });

        // Second column: MethodUtils.select holds at most the first-level item plus one
        // second-level item, so a second pick in this column replaces the earlier one. Example:
        // path [A, B], the user picks C, and the path becomes [A, C].
        adaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(infotwo.get(position));

                // Position 0 of the second column finishes at the first level: only district1 is
                // sent, taken from index 0 of the path, and the label shows the name of the entry
                // just picked.
                if (position == 0) {
                    selecttwo.addAll(MethodUtils.select);
                    seekJobPost.setDistrict1(selecttwo.get(0).getId());
                    seekJobPost.setDistrict2("");
                    seekJobPost.setDistrict3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {

                    // Any other second-column pick opens the third column; the first column is
                    // greyed to show focus has moved on.
                    for (TypeName data : infotwo) {
                        data.setFla(false);
                    }
                    infotwo.get(position).setFla(true);
                    adaptertwo.notifyDataSetChanged();
                    MethodUtils.show(getcitycategory, infothree);

                    viewTwo.setVisibility(View.VISIBLE);
                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);
                    adapterthree.notifyDataSetChanged();
                }
            }
        });

        // Third column: the pick completes a three-item path. Example: the path is [A, B] and C is
        // picked, giving [A, B, C], so district1 to district3 become the ids of A, B and C and the
        // label shows C's name.
        adapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.add(infothree.get(position));
                selecttwo.addAll(MethodUtils.select);

                // selecttwo is cleared only in the first-column handler, so these reads depend on
                // the path having been started there during this popup.
                seekJobPost.setDistrict1(selecttwo.get(0).getId());
                seekJobPost.setDistrict2(selecttwo.get(1).getId());
                seekJobPost.setDistrict3(selecttwo.get(2).getId());
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
                tv_address.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
            }
        });

    }

    //行业
    public void industry() {
        // Same three-column picker as address, driven by getjobcategory and writing category1 to
        // category3. selectthree holds the finished path, and position 0 of the first column
        // resets the tab label to "职位".
        MethodUtils.select.clear();
        final List<TypeName> info = new ArrayList<>();
        final List<TypeName> infotwo = new ArrayList<>();
        final List<TypeName> infothree = new ArrayList<>();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                tv_industry.setTextColor(Color.parseColor("#666666"));
                iv_industry.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });
        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        MethodUtils.show(getjobcategory, info);

        final View viewOne = view.findViewById(R.id.viewone);
        viewOne.getBackground().setAlpha(80);
        final View viewTwo = view.findViewById(R.id.viewtwo);
        viewTwo.getBackground().setAlpha(80);
        final RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        final RecyclerView rlv_datatwo = view.findViewById(R.id.rlv_datatwo);
        final RecyclerView rlv_datathree = view.findViewById(R.id.rlv_datathree);

        viewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.GONE);
                rlv_datathree.setVisibility(View.GONE);
            }
        });

        viewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);
                rlv_dataone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlv_datatwo.setVisibility(View.VISIBLE);
                rlv_datathree.setVisibility(View.GONE);

            }
        });


        final GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(manager);
        final PupUtilAdapter adapter = new PupUtilAdapter(mContext, info, 1);
        rlv_dataone.setAdapter(adapter);

        GridLayoutManager manager1 = new GridLayoutManager(mContext, 1);
        manager1.setOrientation(GridLayoutManager.VERTICAL);
        rlv_datatwo.setLayoutManager(manager1);
        final PupUtilAdapter adaptertwo = new PupUtilAdapter(mContext, infotwo, 1);
        rlv_datatwo.setAdapter(adaptertwo);

        GridLayoutManager manager2 = new GridLayoutManager(mContext, 1);
        manager2.setOrientation(GridLayoutManager.VERTICAL);
        rlv_datathree.setLayoutManager(manager2);
        final PupUtilAdapter adapterthree = new PupUtilAdapter(mContext, infothree, 2);
        rlv_datathree.setAdapter(adapterthree);


        adapter.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.clear();
                // Clearing the category here leaves the region, salary and other filters
                // unchanged.
                selectthree.clear();
                if (position == 0) {
                    seekJobPost.setCategory1("");
                    seekJobPost.setCategory2("");
                    seekJobPost.setCategory3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_industry.setText("职位");
                } else {
                    for (TypeName data : info) {
                        data.setFla(false);
                    }
                    info.get(position).setFla(true);
                    adapter.notifyDataSetChanged();
                    MethodUtils.select.add(info.get(position));
                    MethodUtils.show(getjobcategory, infotwo);

                    viewOne.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.GONE);
                    rlv_datatwo.setVisibility(View.VISIBLE);
                    // Unlike the region picker, this one also resets the second column's
                    // background to white when it opens.
                    rlv_datatwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rlv_datathree.setVisibility(View.GONE);
                    adaptertwo.notifyDataSetChanged();
                }
            }
        });

        // The same replace-the-second-level rule as in the region picker: the path never holds
        // more than two items before the third column.
        adaptertwo.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MethodUtils.select.size() == 2) {
                    MethodUtils.select.remove(1);
                }
                MethodUtils.select.add(infotwo.get(position));

                if (position == 0) {
                    selectthree.addAll(MethodUtils.select);
                    seekJobPost.setCategory1(selectthree.get(0).getId());
                    seekJobPost.setCategory2("");
                    seekJobPost.setCategory3("");
                    fla = true;
                    page = 1;
                    getdata();
                    popupWindow.dismiss();
                    tv_industry.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
                } else {
                    for (TypeName data : infotwo) {
                        data.setFla(false);
                    }
                    infotwo.get(position).setFla(true);
                    adaptertwo.notifyDataSetChanged();
                    MethodUtils.show(getjobcategory, infothree);

                    viewTwo.setVisibility(View.VISIBLE);
                    rlv_dataone.setBackgroundColor(Color.parseColor("#cccccc"));
                    rlv_datathree.setVisibility(View.VISIBLE);
                    adapterthree.notifyDataSetChanged();
                }
            }
        });

        // The third pick fills selectthree with the three-level path, and its ids become
        // category1, category2 and category3 in order.
        adapterthree.setOnItemClickListener(new PupUtilAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MethodUtils.select.add(infothree.get(position));
                selectthree.addAll(MethodUtils.select);

                seekJobPost.setCategory1(selectthree.get(0).getId());
                seekJobPost.setCategory2(selectthree.get(1).getId());
                seekJobPost.setCategory3(selectthree.get(2).getId());
                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
                tv_industry.setText(MethodUtils.select.get(MethodUtils.select.size() - 1).getName());
            }
        });
    }

    //薪资
    public void category() {
        // Builds a one-column salary picker from a fixed list of nine ranges. Each pick sets
        // minwage and maxwage as text, where an empty string means no bound, and reloads page 1.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                tv_category.setTextColor(Color.parseColor("#666666"));
                iv_category.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });
        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The order matters: the click handler treats index 0 as no limit, index 1 as below 1000,
        // the last index as above 15000, and parses every other label as a "low-high元" range.
        final List<TypeName> info = new ArrayList<>();
        info.add(new TypeName("不限", ""));
        info.add(new TypeName("1000元以下", ""));
        info.add(new TypeName("1000-2000元", ""));
        info.add(new TypeName("2000-3000元", ""));
        info.add(new TypeName("3000-5000元", ""));
        info.add(new TypeName("5000-8000元", ""));
        info.add(new TypeName("8000-12000元", ""));
        info.add(new TypeName("12000-15000元", ""));
        info.add(new TypeName("15000元以上", ""));

        RecyclerView rlv_dataone = view.findViewById(R.id.rlv_dataone);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_dataone.setLayoutManager(manager);
        DialogUtileAdapter adapter = new DialogUtileAdapter(mContext, info);
        rlv_dataone.setAdapter(adapter);

        // Every branch ends by resetting paging and fetching page 1, whatever range was chosen.
        adapter.setOnItemClickListener(new DialogUtileAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    tv_category.setText("薪资");
                    seekJobPost.setMinwage("");
                    seekJobPost.setMaxwage("");
                } else if (position == 1) {
                    wage[0] = "1000元以下";
                    tv_category.setText("1000元以下");
                    seekJobPost.setMinwage("");
                    seekJobPost.setMaxwage("1000");
                } else if (position == info.size()-1) {
                    wage[0] = "15000元以上";
                    tv_category.setText("15000元以上");
                    seekJobPost.setMinwage("15000");
                    seekJobPost.setMaxwage("");
                }else {
                    tv_category.setText(info.get(position).getName());
                    wage = info.get(position).getName().split("-");
                    // The unit character is only on the second part of the label, so only wage[1]
                    // is trimmed.
                    wage[1] = wage[1].substring(0, wage[1].length() - 1);
                    seekJobPost.setMinwage(wage[0]);
                    seekJobPost.setMaxwage(wage[1]);
                }

                fla = true;
                page = 1;
                getdata();
                popupWindow.dismiss();
            }
        });
    }

    //其他
    public void nature() {
        // Builds the "other" filter popup with four FlowView groups: education, experience, job
        // tags and posting time. It works on the educationid, experienceid, tag and time lists and
        // copies them into seekJobPost only when the confirm button is pressed.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_othre, null, false);
        SupportMultipleScreensUtil.scale(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                tv_nature.setTextColor(Color.parseColor("#666666"));
                iv_nature.setBackgroundResource(R.mipmap.xiajiantou);
            }
        });
        View maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(80);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final FlowView fv_education = view.findViewById(R.id.fv_education);                    //学历
        final FlowView fv_experience = view.findViewById(R.id.fv_experience);                 //工作经验
        final FlowView fv_jobTag = view.findViewById(R.id.fv_jobTag);
        final FlowView fv_time = view.findViewById(R.id.fv_time);

        // The lists are seeded from seekJobPost so that the popup opens showing the filters
        // currently in force.
        educationid.clear();
        educationid.add(seekJobPost.getEducation());
        experienceid.clear();
        experienceid.add(seekJobPost.getExperience());
        tag.clear();
        // Tags are stored on seekJobPost as an array, and a null array leaves the tag list empty.
        if (seekJobPost != null && seekJobPost.getTag() != null) {
            for (int i = 0; i < seekJobPost.getTag().length; i++) {
                tag.add(seekJobPost.getTag()[i]);
            }
        }
        time.clear();
        time.add(seekJobPost.getSettr());

        // Each group is drawn from its option list and its working list; the tag group passes
        // false as the last argument, while the other three pass true.
        MethodUtils.showfv(geteducation, fv_education, educationid, true);

        MethodUtils.showfv(getexperience, fv_experience, experienceid, true);

        MethodUtils.showfv(getwelfare, fv_jobTag, tag, false);

        MethodUtils.showfv(gettime, fv_time, time, true);

        // Clearing empties the working lists and redraws the groups, but seekJobPost stays
        // unchanged until confirm is pressed, so closing the popup after clearing keeps the old
        // filters.
        TextView tv_quxiao = view.findViewById(R.id.tv_clean);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationid.clear();
                experienceid.clear();
                tag.clear();
                time.clear();
                MethodUtils.showfv(geteducation, fv_education, educationid, true);
                MethodUtils.showfv(getexperience, fv_experience, experienceid, true);
                MethodUtils.showfv(getwelfare, fv_jobTag, tag, false);
                MethodUtils.showfv(gettime, fv_time, time, true);
            }
        });

        TextView tv_dingyi = view.findViewById(R.id.tv_define);
        tv_dingyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected education value is sent; an empty selection sends an
                // empty string.
                if (educationid.size() != 0) {
                    seekJobPost.setEducation(educationid.get(0));
                } else {
                    seekJobPost.setEducation("");
                }

                if (experienceid.size() != 0) {
                    seekJobPost.setExperience(experienceid.get(0));
                } else {
                    seekJobPost.setExperience("");
                }

                // Tags are the one multi-value filter: the whole list becomes the array that
                // getdata later joins with commas, and an empty list stores null.
                if (tag.size() != 0) {
                    seekJobPost.setTag(tag.toArray(new String[0]));
                } else {
                    seekJobPost.setTag(null);
                }

                if (time.size() != 0) {
                    seekJobPost.setSettr(time.get(0));
                } else {
                    seekJobPost.setSettr("");
                }


                // Confirming always restarts from page 1, even if nothing was changed.
                fla = true;
                page = 1;
                getdata();

                popupWindow.dismiss();
            }
        });

    }


    //地区，职位，学历，经验，福利待遇，发布时间
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Result of the classification request. what 1 carries the response text in msg.obj;
            // any other value only shows a "network busy" toast and leaves the option lists as
            // they were.
            switch (msg.what) {
                case 1:
                    // The response is parsed into a Tisp wrapper, whose code and data fields
                    // decide the outcome; data is itself JSON text that is parsed again below.
                    final Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("dbg:", "" + tisp.getData());
                    // Only code 200 refills the lists; any other code shows the server message and
                    // the lists keep their previous contents.
                    if (tisp.getCode() == 200) {
                        JSONObject jsonObject = JSONObject.parseObject(tisp.getData());

                        final JSONArray citycategory = jsonObject.getJSONArray("citycategory");
                        // These loops refill the category lists, emptied first, as the request is
                        // made from initView each time the start screen shows this tab. Each child
                        // array goes through a JSON round trip so that fastjson builds typed
                        // Children lists.
                        getcitycategory.clear();
                        for (int i = 0; i < citycategory.size(); i++) {
                            JSONObject object = citycategory.getJSONObject(i);
                            List<Children> childreninfo = JSON.parseObject(JSON.toJSONString(object.getJSONArray("children")), new TypeReference<List<Children>>() {
                            });
                            Jobcategory data = new Jobcategory();
                            data.setChildren(childreninfo);
                            data.setLabel(object.getString("label"));
                            data.setValue(object.getInteger("value"));
                            getcitycategory.add(data);
                        }

                        final JSONArray jobcategory = jsonObject.getJSONArray("jobcategory");
                        getjobcategory.clear();
                        for (int i = 0; i < jobcategory.size(); i++) {
                            JSONObject object = jobcategory.getJSONObject(i);
                            List<Children> childreninfo = JSON.parseObject(JSON.toJSONString(object.getJSONArray("children")), new TypeReference<List<Children>>() {
                            });
                            Jobcategory data = new Jobcategory();
                            data.setChildren(childreninfo);
                            data.setLabel(object.getString("label"));
                            data.setValue(object.getInteger("value"));
                            getjobcategory.add(data);
                        }

                        // Unlike the category lists, which are cleared and refilled, these three
                        // fields are replaced with new list objects; nature reads the fields when
                        // it opens, so it sees the new lists.
                        String education = JSON.toJSONString(jsonObject.getJSONArray("education"));
                        geteducation = JSON.parseObject(education, new TypeReference<List<Education>>() {
                        });

                        String experience = JSON.toJSONString(jsonObject.getJSONArray("experience"));
                        getexperience = JSON.parseObject(experience, new TypeReference<List<Education>>() {
                        });

                        String jobTag = JSON.toJSONString(jsonObject.getJSONArray("jobTag"));
                        getwelfare = JSON.parseObject(jobTag, new TypeReference<List<Education>>() {
                        });

                        //发布时间
                        Education three = new Education();
                        // The posting-time options are built here rather than taken from the
                        // response. Each id is the number of days in its label (3, 7, 15 and 30),
                        // and the selected id is what settr carries.
                        gettime.clear();
                        three.setId(3);
                        three.setName("3天内");
                        gettime.add(three);
                        Education seven = new Education();
                        seven.setId(7);
                        seven.setName("7天内");
                        gettime.add(seven);
                        Education fifteen = new Education();
                        fifteen.setId(15);
                        fifteen.setName("15天内");
                        gettime.add(fifteen);
                        Education thirty = new Education();
                        thirty.setId(30);
                        thirty.setName("30天内");
                        gettime.add(thirty);
                    } else {
                        showToast(tisp.getMessage());
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false means the callback did not claim the message.
            return false;
        }
    });

    /**
     * Requests the region, job-category, education, experience and job-tag trees in one call,
     * named in the type query parameter; the reply is handled by handler with what 1.
     */
    public void select() {
        NetParams netParams = new NetParams(BaseUrl + "v1_0/home/classify/index?type=citycategory,jobcategory,education,experience,jobTag");
        // The stored token is sent as a header, with an empty string when none is saved.
        netParams.addHeader("user-token", sp.getValue("token", ""));
        netParams.addHeader("platform", "app");
        HttpUtil.TqGetX(handler, netParams, "UTF-8", 1, -1);
    }

    //获取数据
    public void getdata() {
        // The loading dialog opened here is closed at the start of handler1 for every reply,
        // whether it succeeds or fails.
        getLoadingDialog().showDialog();
        // page and pagesize are written both onto seekJobPost and as request parameters; only the
        // parameters are sent.
        seekJobPost.setPage(page);
        seekJobPost.setPagesize(10);
        NetParams params = new NetParams(BaseUrl + "v1_0/home/job/index");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        // The page size 10 must match the pageSize given to loadMoreEnd in handler1. If they
        // differ, the end of the list is judged wrong.
        params.addParameter("page", page);
        params.addParameter("pagesize", 10);
        params.addParameter("district1", seekJobPost.getDistrict1());
        params.addParameter("district2", seekJobPost.getDistrict2());
        params.addParameter("district3", seekJobPost.getDistrict3());
        params.addParameter("category1", seekJobPost.getCategory1());
        params.addParameter("category2", seekJobPost.getCategory2());
        params.addParameter("category3", seekJobPost.getCategory3());
        params.addParameter("experience", seekJobPost.getExperience());
        params.addParameter("minwage", seekJobPost.getMinwage());
        params.addParameter("maxwage", seekJobPost.getMaxwage());
        params.addParameter("education", seekJobPost.getEducation());
        // Joins the tag array with commas. Example: ["2", "5"] builds "2,5," and trimming the last
        // character gives "2,5". A null array or one with no elements sends an empty string.
        String tags = "";
        if (seekJobPost != null && seekJobPost.getTag() != null) {
            for (int i = 0; i < seekJobPost.getTag().length; i++) {
                tags += (seekJobPost.getTag()[i] + ",");
            }
            if (tags.length() > 0) {
                tags = tags.substring(0, tags.length() - 1);
            }
        }
        params.addParameter("tag", tags);
        params.addParameter("settr", seekJobPost.getSettr());
        params.addParameter("keyword", seekJobPost.getKeyword());
        // Replies go to handler1, which uses the page field to decide whether to replace or
        // append, so page must not change between this call and the reply.
        HttpUtil.TqGetX(handler1, params, "UTF-8", 1, -1);
    }

    /**
     * Handles each job page: page 1 replaces seeklist or shows the no-data view, later pages
     * append, and every error path calls loadMoreEnd(0, 10) so paging stops.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Cancelled first so the dialog closes on every path, including failures.
            getLoadingDialog().cancel();
            switch (msg.what) {
                case 1:
                    final Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                    LogUtils.LOGD("dbg:", "" + tisp.getData());
                    if (tisp.getCode() == 200) {
                        final SeekJobGet jobGet = JSON.parseObject(tisp.getData(), SeekJobGet.class);
                        // Page 1 clears seeklist before adding, so a new search or refresh
                        // replaces the old results instead of adding to them.
                        if (page == 1) {
                            seeklist.clear();
                            if (jobGet.getItems() != null && jobGet.getItems().size() != 0) {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                ll_datanull.setVisibility(View.GONE);
                                seeklist.addAll(jobGet.getItems());
                                loadMoreEnd(jobGet.getItems().size(), 10);
                            } else {
                                // An empty first page swaps the list for the no-data view.
                                // loadMoreEnd is not called on this path, so fla keeps its value.
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ll_datanull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages append their items; a reply without an items list counts
                            // as an empty page and ends paging.
                            if (jobGet.getItems() != null) {
                                seeklist.addAll(jobGet.getItems());
                                loadMoreEnd(jobGet.getItems().size(), 10);
                            } else {
                                loadMoreEnd(0, 10);
                            }
                        }
                    } else {
                        // On an error code the server message is shown, and paging stops through
                        // loadMoreEnd until a new search sets fla back to true.
                        showToast(tisp.getMessage());
                        loadMoreEnd(0, 10);
                    }
                    break;
                default:
                    Toast.makeText(x.app(), "网络忙", Toast.LENGTH_SHORT).show();
                    // A failed request also stops paging, so the footer shows its end state rather
                    // than loading.
                    loadMoreEnd(0, 10);
                    break;
            }
            return false;
        }
    });

}
