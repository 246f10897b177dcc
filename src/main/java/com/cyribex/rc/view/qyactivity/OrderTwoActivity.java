/*
 * Shows the signed-in user's service orders, fetched page by page from the orderList endpoint with
 * optional type and status filters, and lets each row be opened, cancelled, deleted or paid.
 * data() builds every list request from the shared fields page, typestr and statestr, and handler
 * parses the reply: a page-1 reply rebuilds list and both filter lists, while later pages append
 * rows and loadMoreEnd decides whether scrolling may ask for more. Cancel, delete and repay go
 * through cancels, delete and pays, and on a 200 reply their handlers reload page 1. Repay hands
 * the server's parameter to WeChat or Alipay through PayHelper, and an Alipay result of 9000 also
 * reloads page 1. The popupWindow field is shared by the pay, type and state popups, so each
 * builder must run before the show call that follows it.
 */
package com.cyribex.rc.view.qyactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyribex.rc.R;
import com.cyribex.rc.adapter.DialogStateAdapter;
import com.cyribex.rc.adapter.DialogTypeAdapter;
import com.cyribex.rc.adapter.LoadMoreWrapper;
import com.cyribex.rc.adapter.OrderTwoAdapter;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.base.JTApplication;
import com.cyribex.rc.bean.PayResult;
import com.cyribex.rc.bean.StatusBean;
import com.cyribex.rc.bean.Tisp;
import com.cyribex.rc.bean.TypeBean;
import com.cyribex.rc.bean.enterprise.OrderTwoGet;
import com.cyribex.rc.listener.OnScrollListener;
import com.cyribex.rc.listener.PayHelper;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.utils.ConfigUtil;
import com.cyribex.rc.utils.HttpUtil;
import com.cyribex.rc.utils.LogUtils;
import com.cyribex.rc.utils.NetParams;
import com.cyribex.rc.utils.PupUtil;
import com.cyribex.rc.utils.SupportMultipleScreensUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

//我的订单
public class OrderTwoActivity extends BaseActivity{
    private TextView tv_menuname, tv_type, tv_state;
    private ImageView iv_right, iv_righttwo, iv_type, iv_state;
    private LinearLayout ll_back, ll_datanull;
    private RecyclerView rlv_data;

    /**
     * Holds whichever of the pay, type or state popups was built last. Each caller shows it right
     * after the builder assigns a new window, so showing it before a builder runs has nothing
     * current to show.
     */
    private PopupWindow popupWindow;   //下拉弹出框
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Cleared by loadMoreEnd once a page comes back short, empty or failed; while false,
     * scrolling to the end shows load state 3 instead of requesting another page. A page-1
     * request sets it back to true.
     */
    private boolean fla = true;
    /**
     * Page number sent to the server. It is reset to 1 before any reload, which makes handler
     * clear and rebuild the list and filters, and onLoadMore raises it by one before asking for
     * the next page.
     */
    private int page = 1;
    /**
     * The same list instance is given to OrderTwoAdapter, so rows added or cleared here appear
     * once mLoadMoreWrapper is notified. Positions passed to the adapter callbacks are used as
     * indexes into it.
     */
    private List<OrderTwoGet.Item> list = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Options for the type and state drop-downs. A page-1 reply rebuilds both, each with an
     * all-entry first, so position 0 is 全部类型 or 全部状态 when the server sends filters.
     */
    private List<TypeBean> type = new ArrayList<>();
    private List<StatusBean> status = new ArrayList<>();
    /**
     * Values sent as service_type and status. Both are null until a filter is picked, and the
     * all-entries set them to an empty string.
     */
    private String typestr, statestr;
    /**
     * Payment method of the last pays call. pays sets it before sending repay, so handler3 can
     * read it when the reply arrives to choose WeChat or Alipay.
     */
    private String paytype;
    private IWXAPI msgApi;

    @Override
    public void initVariable() {
        // The layout is set first because init and initView look up their views in it. No list
        // request is made here; onResume loads page 1.
        setContentView(R.layout.activity_ordertwo);
        //添加Activity方法
        JTApplication.getInstance().addActivity(this);
        // Registered here so PayHelper.wechatPay can use msgApi when a WeChat payment starts.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        init();
        initView();
    }

    /**
     * Sets up the title bar. The avatar icon shows whether a token is stored at this moment, and
     * onClick checks the token again when it is tapped.
     */
    private void init() {
        ll_back = findViewById(R.id.ll_back);
        tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setVisibility(View.VISIBLE);
        tv_menuname.setText("我的订单");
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

    /**
     * Wires the filter labels, the empty-state view, the list with its load-more wrapper,
     * pull-to-refresh and the scroll listener that asks for more pages.
     */
    private void initView() {
        tv_type = findViewById(R.id.tv_type);
        tv_state = findViewById(R.id.tv_state);
        iv_type = findViewById(R.id.iv_type);
        iv_state = findViewById(R.id.iv_state);
        tv_type.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        ll_datanull = findViewById(R.id.ll_datanull);
        rlv_data = findViewById(R.id.rlv_data);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is wrapped in LoadMoreWrapper, and the wrapper is what the RecyclerView
        // holds, so notify calls go to mLoadMoreWrapper.
        OrderTwoAdapter mAdapter = new OrderTwoAdapter(this, list);
        //可加载更多组件
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        rlv_data.setAdapter(mLoadMoreWrapper);

        // Row callbacks: tapping a row opens its details, the cancel button asks for confirmation,
        // and the pay button's action depends on the order status.
        mAdapter.setOnItemClickListener(new OrderTwoAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OrderTwoActivity.this, OrdertwodetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void cancel(View view, int position) {
                dialog(position);
            }

            @Override
            public void pay(View view, int position) {
                // Status 0 opens the payment popup, 1 opens the details screen and 2 asks to
                // delete the order. Any other status does nothing.
                if (list.get(position).getStatus() == 0) {
                    // paypopu assigns a new popupWindow, so it must run before showAtLocation,
                    // which centres that window over the tapped button's window.
                    paypopu(list.get(position).getId(), list.get(position).getAmount());
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                } else if (list.get(position).getStatus() == 1) {
                    Intent intent = new Intent(OrderTwoActivity.this, OrdertwodetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                } else if (list.get(position).getStatus() == 2) {
                    dialogtwo(position);
                }


            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 makes the reply replace the list rather than append to it.
                page = 1;
                data();
                mLoadMoreWrapper.notifyDataSetChanged();
                // Stops the spinner after 1000 ms if it is still running; a successful page-1
                // reply also stops it in handler, whichever comes first.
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
                // While fla is true, reaching the end shows the loading footer and requests the
                // next page, e.g. page 2 after the first load.
                if (fla) {
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);
                    page = page + 1;
                    data();
                } else {
                    // 3 is the state loadMoreEnd sets when a page returned nothing or failed.
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
                }
            }
        });
    }


    //支付下拉展示框
    public void paypopu(int id, String amount) {
        // Builds the full-screen payment popup into popupWindow without showing it; the caller
        // shows it. id is the order sent to repay, and amount is shown as received.
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Dims the backdrop: alpha 80 out of 255 leaves it mostly see-through.
        popupView.findViewById(R.id.view).getBackground().setAlpha(80);
        ImageView iv_colse = popupView.findViewById(R.id.iv_colse);
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();//移除当前加载视图
            }
        });
        TextView tv_yfmoney = popupView.findViewById(R.id.tv_yfmoney);
        tv_yfmoney.setText(amount + "");
        RelativeLayout rl_weixin = popupView.findViewById(R.id.rl_weixin);
        RelativeLayout rl_zhifubao = popupView.findViewById(R.id.rl_zhifubao);
        CheckBox select = popupView.findViewById(R.id.cb_select);
        CheckBox selecttwo = popupView.findViewById(R.id.cb_selecttwo);
        // Both boxes are made non-interactive, so only taps on the two rows change them, and each
        // row tap checks its own box and unchecks the other, making them act as a single choice.
        select.setEnabled(false);
        select.setFocusable(false);
        select.setClickable(false);
        selecttwo.setEnabled(false);
        selecttwo.setFocusable(false);
        selecttwo.setClickable(false);
        rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecttwo.setBackgroundResource(R.mipmap.weixuanzhong);
                selecttwo.setChecked(false);
                select.setBackgroundResource(R.mipmap.xuanzhong);
                select.setChecked(true);
            }
        });
        rl_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select.setBackgroundResource(R.mipmap.weixuanzhong);
                select.setChecked(false);
                selecttwo.setBackgroundResource(R.mipmap.xuanzhong);
                selecttwo.setChecked(true);
            }
        });
        TextView btn_pay = popupView.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked box picks the method sent to pays. With neither checked, the popup
                // stays open and a toast asks the user to choose.
                if (select.isChecked()) {
                    pays(id, "wxpay");
                    popupWindow.dismiss();
                } else if (selecttwo.isChecked()) {
                    pays(id, "alipay");
                    popupWindow.dismiss();
                } else {
                    showToast("请选择支付方式");
                }
            }
        });
    }

    /**
     * Builds the type filter drop-down from the type list without showing it. That list is filled
     * by page-1 replies, so it is empty until the first list reply arrives.
     */
    public void type() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_dropdownthree, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view = popupView.findViewById(R.id.view);
        view.getBackground().setAlpha(80);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();//移除当前加载视图
            }
        });

        RecyclerView rlv_item = popupView.findViewById(R.id.rlv_item);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_item.setLayoutManager(mGridLayoutManager);
        DialogTypeAdapter typeAdapter = new DialogTypeAdapter(mContext, type);
        rlv_item.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new DialogTypeAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a type closes the popup, stores the option's value as typestr and
                // reloads from page 1. The all-entry has an empty value, so service_type is then
                // sent empty.
                popupWindow.dismiss();
                page = 1;
                typestr = type.get(position).getValue();
                data();
            }
        });

    }

    /**
     * Builds the status filter drop-down from the status list; onClick shows it under the tapped
     * label.
     */
    public void state() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_dropdownthree, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view = popupView.findViewById(R.id.view);
        view.getBackground().setAlpha(80);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();//移除当前加载视图
            }
        });

        RecyclerView rlv_item = popupView.findViewById(R.id.rlv_item);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_item.setLayoutManager(mGridLayoutManager);
        DialogStateAdapter stateAdapter = new DialogStateAdapter(mContext, status);
        rlv_item.setAdapter(stateAdapter);

        stateAdapter.setOnItemClickListener(new DialogStateAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                page = 1;
                // The all-entry is found by its label, and statestr is then empty. Any other
                // option sends its value as text, e.g. a value of 2 becomes "2".
                if (status.get(position).getLabel().equals("全部状态")) {
                    statestr = "";
                } else {
                    statestr = "" + status.get(position).getValue();
                }
                data();
            }
        });

    }

    /**
     * Shows a confirm dialog for cancelling the order at position at once, anchored to the
     * window's decor view. Confirming restyles the row and sends the cancel request.
     */
    private void dialog(int position) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(getWindow().getDecorView(), 0, 0);
        View view = popupView.findViewById(R.id.view);
        //设置透明度
        view.getBackground().setAlpha(80);
        //设置popuwindow点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        tv_title.setText("取消订单");
        TextView tv_message = popupView.findViewById(R.id.tv_message);
        tv_message.setText("是否确认取消订单");
        Button btn_cancel = popupView.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        Button btn_confirm = popupView.findViewById(R.id.btn_confirm);
        btn_confirm.setText("确定");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item and its row are marked 2 locally before the server answers. A
                // successful answer in handler1 then reloads page 1 anyway.
                list.get(position).setStatus(2);
                // Looks up the row already laid out for this position and restyles it in place,
                // without rebinding the adapter: 已取消 in grey, the cancel button hidden and the pay
                // button turned into 删除订单.
                View row = rlv_data.getLayoutManager().findViewByPosition(position);
                TextView tv_rowstate = row.findViewById(R.id.tv_state);
                TextView btn_pay = row.findViewById(R.id.btn_pay);
                TextView btn_cancel = row.findViewById(R.id.btn_cancel);
                tv_rowstate.setText("已取消");
                tv_rowstate.setTextColor(Color.parseColor("#cccccc"));
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setText("删除订单");
                btn_pay.setTextColor(Color.parseColor("#999999"));
                btn_pay.setBackgroundResource(R.drawable.btn_boxone);
                cancels(list.get(position).getId());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows a confirm dialog for deleting the order at position. Nothing in the list changes here;
     * the list changes when handler2 reloads page 1 after a 200 reply.
     */
    private void dialogtwo(int position) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, null, false);
        SupportMultipleScreensUtil.scale(popupView);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(getWindow().getDecorView(), 0, 0);
        View view = popupView.findViewById(R.id.view);
        //设置透明度
        view.getBackground().setAlpha(80);
        //设置popuwindow点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        tv_title.setText("删除订单");
        TextView tv_message = popupView.findViewById(R.id.tv_message);
        tv_message.setText("是否确认删除订单");
        Button btn_cancel = popupView.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        Button btn_confirm = popupView.findViewById(R.id.btn_confirm);
        btn_confirm.setText("确定");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(list.get(position).getId());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the footer state from the size of the page just received, compared with the requested
     * page size. With pageSize 10: 10 rows gives complete and leaves fla set, 4 rows gives
     * complete and clears fla, 0 rows gives end and clears fla.
     */
    private void loadMoreEnd(int size, int pageSize) {
        if (size >= pageSize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);

        } else if (size > 0) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
            fla = false;
        } else {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);
            fla = false;
        }
        // Refreshes the wrapper so both the new rows and the footer state are drawn.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right://弹出下拉框
                // Opens the shared menu popup anchored to the title text.
                PupUtil.logopopup(tv_menuname, mContext);
                break;
            case R.id.iv_righttwo://头像点击事件
                if (sp.getValue("token", "").isEmpty()) {
                    Intent intent = new Intent(mContext, QZphoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    centre();
                }
                break;
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tv_type:
                type();
                // type() has just replaced popupWindow, so this shows the new type drop-down below
                // the tapped label.
                popupWindow.showAsDropDown(view);//选中位置下拉
                break;
            case R.id.tv_state:
                state();
                popupWindow.showAsDropDown(view);//选中位置下拉
                break;
        }
    }

    /**
     * Receives the reply to data(). A what of 1 carries the response text in obj; any other value
     * is treated as a network failure.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message msg) {
            // The loading dialog that data() opened is closed for every reply, including failures,
            // before anything else runs.
            getLoadingDialog().cancel();
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("tester:", tisp.getData() + "");
                if (tisp.getCode() == 200) {//请求成功返回
                    OrderTwoGet mData = JSON.parseObject(tisp.getData(), OrderTwoGet.class);
                    // A page-1 reply replaces the rows and both filter lists. Later pages only
                    // append rows.
                    if (page == 1) {
                        type.clear();
                        status.clear();
                        list.clear();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // With no rows, the list area is hidden and the empty-state view is shown
                        // instead; loadMoreEnd is not called in this case.
                        if (mData.getItems() != null && mData.getItems().size() != 0) {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);//有数据
                            ll_datanull.setVisibility(View.GONE);//无数据
                            list.addAll(mData.getItems());
                            loadMoreEnd(mData.getItems().size(), 10);
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.GONE);//有数据
                            ll_datanull.setVisibility(View.VISIBLE);//无数据
                        }
                        // The filters are rebuilt only when the reply carries them. Otherwise they
                        // stay empty after the clear above, and the drop-downs show no options.
                        if (mData.getFilter_type() != null) {
                            TypeBean typeBean = new TypeBean();
                            typeBean.setLabel("全部类型");
                            typeBean.setValue("");
                            type.add(typeBean);
                            type.addAll(mData.getFilter_type());
                        }
                        if (mData.getFilter_status() != null) {
                            StatusBean statusBean = new StatusBean();
                            statusBean.setLabel("全部状态");
                            statusBean.setValue(0);
                            status.add(statusBean);
                            status.addAll(mData.getFilter_status());
                        }
                    } else {
                        // On later pages, a null item list counts as an empty page, which ends
                        // loading more.
                        if (mData.getItems() != null) {
                            list.addAll(mData.getItems());
                            loadMoreEnd(mData.getItems().size(), 10);
                        } else {
                            loadMoreEnd(0, 10);
                        }
                    }
                } else {
                    // A non-200 code shows the server message and stops further page requests
                    // through loadMoreEnd(0, 10).
                    showToast(tisp.getMessage());
                    loadMoreEnd(0, 10);
                }
            } else {
                showToast("网络忙");
                loadMoreEnd(0, 10);
            }
            return false;
        }
    });

    /**
     * Requests the current page with the current filters and shows the loading dialog, which
     * handler closes.
     */
    private void data() {
        getLoadingDialog().showDialog();
        // A page-1 request sets fla again, so loading more works after a refresh, a filter change
        // or a reload that follows an action.
        if (page == 1) {
            fla = true;
        }
        NetParams params = new NetParams(BaseUrl + "v1_0/company/service/orderList");
        // Each request sends the stored token as user-token, which is empty when no one is signed
        // in.
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        params.addParameter("page", page);
        // Must match the pageSize given to loadMoreEnd in handler.
        params.addParameter("pagesize", 10);
        // typestr and statestr are sent as they stand, including null before any filter is picked.
        params.addParameter("service_type", typestr);
        params.addParameter("status", statestr);
        HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
    }

    /**
     * Receives the cancel reply. On a 200 code, page 1 is reloaded, so the row edited in place in
     * dialog is replaced by the server's data.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("tester:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    page = 1;
                    data();
                    showToast(tisp.getMessage());
                } else {
                    showToast(tisp.getMessage());
                }
            } else {
                showToast("网络忙");
            }
            return false;
        }
    });

    /**
     * Posts the cancel request for order id; the answer goes to handler1.
     */
    private void cancels(int id) {
        NetParams params = new NetParams(BaseUrl + "v1_0/company/service/orderCancel");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        params.addParameter("id", id);
        HttpUtil.HttpsPostX(handler1, params, "UTF-8", 1, -1);
    }

    /**
     * Receives the delete reply. On a 200 code, page 1 is reloaded so the deleted order drops out
     * of the list, and the server message is shown.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("tester:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    page = 1;
                    data();
                    showToast(tisp.getMessage());
                } else {
                    showToast(tisp.getMessage());
                }
            } else {
                showToast("网络忙");
            }
            return false;
        }
    });

    /**
     * Posts the delete request for order id; the answer goes to handler2.
     */
    private void delete(int id) {
        NetParams params = new NetParams(BaseUrl + "v1_0/company/service/orderDel");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        params.addParameter("id", id);
        HttpUtil.HttpsPostX(handler2, params, "UTF-8", 1, -1);
    }

    /**
     * Receives the repay reply. On a 200 code, the data object gives the payment parameter and
     * pay_status, and paytype picks the SDK that gets the parameter.
     */
    private Handler handler3 = new Handler(new Handler.Callback() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Tisp tisp = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("tester:", tisp.getData() + "");
                if (tisp.getCode() == 200) {
                    // The data field is itself JSON text and is parsed a second time to read its
                    // keys.
                    JSONObject jsb = JSON.parseObject(tisp.getData());
                    String parameter = jsb.getString("parameter");
                    Integer payStatus = jsb.getInteger("pay_status");
                    // pay_status 为1时不再发起支付
                    if (payStatus != 1) {
                        if (paytype.equals("wxpay")) {
                            PayHelper.wechatPay(OrderTwoActivity.this, parameter, msgApi);
                        } else if (paytype.equals("alipay")) {
                            // The Alipay result comes back through payHandler. The WeChat call is
                            // given msgApi, which was registered in initVariable.
                            PayHelper.alipay(OrderTwoActivity.this, parameter, payHandler);
                        }
                    }
                } else {
                    showToast(tisp.getMessage());
                }

            } else {
                showToast("网络忙");
            }
            return false;
        }
    });

    /**
     * Records the chosen method, then posts repay for order id with that method; handler3 takes
     * the answer.
     */
    private void pays(int id, String payment) {
        paytype = payment;
        NetParams params = new NetParams(BaseUrl + "v1_0/company/service/repay");
        params.addHeader("user-token", sp.getValue("token", ""));
        params.addHeader("platform", "app");
        params.addParameter("id", id);
        params.addParameter("payment", payment);
        HttpUtil.HttpsPostX(handler3, params, "UTF-8", 1, -1);
    }

    /**
     * Receives the Alipay result as a map of strings under what 1; other message codes are
     * ignored.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtils.LOGI("resultInfo", resultInfo);
                    // A status of 9000 reloads page 1 so the order shows its new status. Any other
                    // status shows a failure toast and leaves the list as it is.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        page = 1;
                        data();
                    } else {
                        ConfigUtil.showToast(x.app(), "支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list every time the screen comes back, such as from the detail or payment
        // screens, from page 1 with the current filters.
        page = 1;
        // Reloading here also covers the first load, since initView makes no request of its own.
        data();
    }
}
