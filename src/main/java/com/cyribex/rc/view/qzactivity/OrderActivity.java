/*
 * Shows the signed-in user's order list with pull-to-refresh, paging, type and status filters, and
 * per-order cancel, delete and repay actions. Every list load goes through data(), which sends the
 * page number, a page size of 10 and the current filters, and hands the reply to handler. For page
 * 1, handler replaces list and rebuilds the filter options; for later pages it appends, and
 * loadMoreEnd updates fla, which gates further paging. Cancel, delete and a successful Alipay
 * result each reload page 1. The popupWindow field is shared by the pay sheet and both filter
 * dropdowns, so each builder must run just before the show call that uses it.
 */
package com.cyribex.rc.view.qzactivity;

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
import com.cyribex.rc.adapter.OrderAdapter;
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

/*个人中心-我的订单页
*/
public class OrderActivity extends BaseActivity{
    private IWXAPI msgApi;
    private LinearLayout ll_back,ll_datanull;
    private TextView tv_menuname,tv_type,tv_state;
    private ImageView iv_righttwo,iv_right,iv_type,iv_state;
    private RecyclerView rlv_data;
    private PopupWindow popupWindow;
    /**
     * Gates load-more: while true, onLoadMore requests the next page. loadMoreEnd clears it, and
     * data() sets it again whenever page is 1.
     */
    private boolean fla=true;
    /**
     * 1-based page number sent to the server. It is reset to 1 before each full reload and raised
     * by one in onLoadMore.
     */
    private int page=1;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Orders shown by OrderAdapter. It is cleared and refilled in place, and the positions passed
     * to the item callbacks index into it.
     */
    private List<OrderTwoGet.Item> list=new ArrayList<>();
    /**
     * Payment method of the last repay request. pays remembers it so handler3 can pick the SDK
     * call when the reply arrives.
     */
    private String paytype;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Dropdown options. Both lists are cleared on each page-1 reply and refilled only when the
     * server sends filter data.
     */
    private List<TypeBean> type=new ArrayList<>();
    private List<StatusBean> status=new ArrayList<>();
    /**
     * Current filters sent as service_type and status. Both stay null until a dropdown entry is
     * chosen, and they survive reloads.
     */
    private String typestr,statestr;

    @Override
    public void initVariable() {
        // The layout must be set before init and initView, because both look up every view from
        // it.
        setContentView(R.layout.activity_order);
        JTApplication.getInstance().addActivity(OrderActivity.this);
        // The WeChat API object is registered here, before PayHelper.wechatPay is given msgApi in
        // handler3.
        msgApi = WXAPIFactory.createWXAPI(OrderActivity.this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        init();
        initView();
    }

    /**
     * Sets up the title bar: the title text, a login-state icon chosen from whether a token is
     * stored, and the menu icon. All three controls are routed to onClick.
     */
    private void init() {
        ll_back=findViewById(R.id.ll_back);  //返回按钮
        //标题
        tv_menuname=findViewById(R.id.tv_menuname);
        tv_menuname.setText("我的订单");
        tv_menuname.setVisibility(View.VISIBLE);
        //登录
        iv_righttwo=findViewById(R.id.iv_righttwo);
        // An empty stored token means not signed in. The same check in onClick decides whether the
        // icon opens login or centre(). The icon is set only here, not on resume.
        if(sp.getValue("token","").isEmpty()) {
            iv_righttwo.setImageResource(R.mipmap.loginstate);
        }else{
            iv_righttwo.setImageResource(R.mipmap.loginstatetwo);
        }
        iv_righttwo.setVisibility(View.VISIBLE);
        //弹窗
        iv_right=findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.rigthtwobtn);
        iv_right.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(this);
        iv_righttwo.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    /**
     * Wires the filter labels, the order RecyclerView wrapped in LoadMoreWrapper, the item
     * callbacks, pull-to-refresh and scroll-to-end paging. Nothing is fetched here; onResume
     * starts the first load.
     */
    private void initView() {
        tv_type=findViewById(R.id.tv_type);
        tv_state=findViewById(R.id.tv_state);
        iv_type=findViewById(R.id.iv_type);
        iv_state=findViewById(R.id.iv_state);
        tv_type.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        ll_datanull=findViewById(R.id.ll_datanull);
        rlv_data=findViewById(R.id.rlv_data);
        mSwipeRefreshLayout=findViewById(R.id.swipe_refresh_layout);
        //创建适配器
        OrderAdapter itemAdapter=new OrderAdapter(OrderActivity.this,list);
        //列表项使用稳定id
        itemAdapter.setHasStableIds(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // The wrapper, not itemAdapter, is attached to the RecyclerView, and it receives the
        // load-state and notify calls, so the footer state lives there.
        mLoadMoreWrapper=new LoadMoreWrapper(itemAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlv_data.setLayoutManager(linearLayoutManager);
        rlv_data.setAdapter(mLoadMoreWrapper);
        itemAdapter.setOnItemClickListener(new OrderAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(OrderActivity.this,OrderdetailsActivity.class);
                // The order id is passed under the key id; OrderdetailsActivity reads it from the
                // intent.
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
            @Override
            public void onCancel(View view, int position) {
                dialog(position);
            }

            @Override
            public void onbtnClick(View view, int position) {
                // The button action depends on the order status code. Status 1 opens details, 0
                // opens the pay sheet for that order, and 2 asks to delete; any other code does
                // nothing.
                if(list.get(position).getStatus()==1){  //详情
                    startActivity(new Intent(OrderActivity.this, OrderdetailsActivity.class).putExtra("id",list.get(position).getId()));
                }else if(list.get(position).getStatus()==0){  //支付
                    // paypopu builds a fresh sheet into the popupWindow field and the next line
                    // shows it, so the two must stay in this order.
                    paypopu(list.get(position).getId(),list.get(position).getAmount());
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }else if(list.get(position).getStatus()==2){
                    dialogtwo(position);
                }
            }
        });
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes data() re-enable fla and makes handler replace list
                // rather than append to it.
                page=1;
                data();
                mLoadMoreWrapper.notifyDataSetChanged();
                // 1秒后停止刷新动画
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()){
                            // 设置加载数据是否刷新动画
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        //加载更多
        rlv_data.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onLoadMore() {
                // fla is set false by loadMoreEnd once a page comes back short or empty, a
                // request fails, or the server answers with another code; after that, scrolling to
                // the end only shows the "已到底" state until the next page-1 request.
                if(fla){
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING);  //加载中
                    // page is raised before data() so the request asks for the next page. If that
                    // reply is short, empty or fails, fla goes false and page keeps the raised
                    // value until a reload sets it back to 1.
                    page+=1;
                    data();
                }else{
                    mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);  //已到底
                }
            }
        });
    }


    /**
     * Confirm dialog for cancelling the order at position. It uses its own local PopupWindow, so
     * the shared popupWindow field is left untouched. Confirming calls cancels, and a successful
     * reply reloads page 1.
     */
    private void dialog(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, null, false);
        //将该根布局按比例缩放
        SupportMultipleScreensUtil.scale(v);
        //对弹框布局进行操作
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The full-screen overlay is shown at once, anchored to the decor view, so it covers the
        // whole window.
        popupWindow.showAsDropDown(getWindow().getDecorView(), 0, 0);

        View view1 = v.findViewById(R.id.view);
        // An alpha of 80 out of 255 on the backdrop view dims the screen behind the dialog;
        // tapping the backdrop dismisses it.
        view1.getBackground().setAlpha(80);

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView tv_title=v.findViewById(R.id.tv_title);
        tv_title.setText("取消订单");
        TextView tv_message=v.findViewById(R.id.tv_message);
        tv_message.setText("是否确认取消订单");
        Button btn_cancel=v.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        Button btn_confirm=v.findViewById(R.id.btn_confirm);
        btn_confirm.setText("确定");
        btn_cancel.setOnClickListener(new View.OnClickListener() {      //取消
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {     //确定
            @Override
            public void onClick(View view) {
                // The id is read from list when confirm is pressed, so it belongs to whatever
                // order sits at position at that moment.
                cancels(list.get(position).getId());
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Same confirm layout and behaviour as dialog, but for deleting. Confirming calls delete, and
     * a successful reply reloads page 1.
     */
    private void dialogtwo(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, null, false);
        //将该根布局按比例缩放
        SupportMultipleScreensUtil.scale(v);
        //对弹框布局进行操作
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(getWindow().getDecorView(), 0, 0);

        View view1 = v.findViewById(R.id.view);
        view1.getBackground().setAlpha(80);

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView tv_title=v.findViewById(R.id.tv_title);
        tv_title.setText("删除订单");
        TextView tv_message=v.findViewById(R.id.tv_message);
        tv_message.setText("是否确认删除订单");
        Button btn_cancel=v.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        Button btn_confirm=v.findViewById(R.id.btn_confirm);
        btn_confirm.setText("确定");
        btn_cancel.setOnClickListener(new View.OnClickListener() {      //取消
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {     //确定
            @Override
            public void onClick(View view) {
                // As in dialog, the id is looked up in list at the moment of confirmation.
                delete(list.get(position).getId());
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Decides whether more pages may exist from how many items the last response held. With page
     * size 10: 10 items gives state 2 and keeps fla true; 7 items gives state 2 and sets fla false;
     * 0 items gives state 3 and sets fla false.
     */
    private void loadMoreEnd(int size,int pagesize) {
        if (size >= pagesize) {
            mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);  //加载完成
        } else {
            if (size > 0) {
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_COMPLETE);
                fla = false;
            }else{
                mLoadMoreWrapper.setLoadState(mLoadMoreWrapper.LOADING_END);  //已到底
                fla = false;
            }
        }
    }

    /**
     * Single click handler for the title-bar controls and the two filter labels registered in init
     * and initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_righttwo:
                if(sp.getValue("token","").isEmpty()) {
                    // Without a token the login screen opens instead of the personal menu.
                    startActivity(new Intent(mContext,QZphoneLoginActivity.class));
                }else{
                    centre();
                }
                break;
            case R.id.iv_right:
                PupUtil.logopopup(tv_menuname,mContext);
                break;
            case R.id.tv_type:
                // type() rebuilds popupWindow from the current type options before it is shown
                // under the label. Those options come from the last page-1 reply, so before one
                // arrives the dropdown is empty.
                type();
                popupWindow.showAsDropDown(view);
                break;
            case R.id.tv_state:
                // Same pattern as the type label: state() must rebuild popupWindow before this
                // show call.
                state();
                popupWindow.showAsDropDown(view);
                break;
        }
    }

    /**
     * Builds the full-screen payment sheet into the shared popupWindow field without showing it;
     * the caller shows it. The amount is displayed as given. Neither method starts selected, so
     * pressing pay before tapping a row only shows a toast.
     */
    public void paypopu(int intentid,String amount){
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null,false);
        //将该根布局按比例缩放
        SupportMultipleScreensUtil.scale(contentview);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view1=contentview.findViewById(R.id.view);
        view1.getBackground().setAlpha(80);

        ImageView iv_colse=contentview.findViewById(R.id.iv_colse);
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tv_yfmoney=contentview.findViewById(R.id.tv_yfmoney);
        tv_yfmoney.setText(""+amount);
        RelativeLayout rl_weixin=contentview.findViewById(R.id.rl_weixin);
        RelativeLayout rl_zhifubao=contentview.findViewById(R.id.rl_zhifubao);
        CheckBox cb_select=contentview.findViewById(R.id.cb_select);
        CheckBox cb_selecttwo=contentview.findViewById(R.id.cb_selecttwo);
        // The check boxes are display-only. Taps on the surrounding rows set them, and each row
        // handler unchecks the other box, so at most one is ever checked.
        cb_select.setEnabled(false); //不可点击
        cb_select.setFocusable(false);
        cb_select.setClickable(false);
        cb_selecttwo.setEnabled(false); //不可点击
        cb_selecttwo.setFocusable(false);
        cb_selecttwo.setClickable(false);
        rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_selecttwo.setBackgroundResource(R.mipmap.weixuanzhong);
                cb_selecttwo.setChecked(false);
                cb_select.setBackgroundResource(R.mipmap.xuanzhong);
                cb_select.setChecked(true);
            }
        });
        rl_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_select.setBackgroundResource(R.mipmap.weixuanzhong);
                cb_select.setChecked(false);
                cb_selecttwo.setBackgroundResource(R.mipmap.xuanzhong);
                cb_selecttwo.setChecked(true);
            }
        });
        TextView btn_pay=contentview.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_select.isChecked()){
                    // The strings wxpay and alipay are sent as the payment parameter. pays also
                    // stores them in paytype, where handler3 compares them literally.
                    pays(intentid,"wxpay");
                    popupWindow.dismiss();
                }else if(cb_selecttwo.isChecked()){
                    pays(intentid,"alipay");
                    popupWindow.dismiss();
                }else{
                    showToast("请选择支付方式");
                }
            }
        });
    }

    //订单类型
    public void type(){
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_dropdownthree, null,false);
        //将该根布局按比例缩放
        SupportMultipleScreensUtil.scale(contentview);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view1=contentview.findViewById(R.id.view);
        view1.getBackground().setAlpha(80);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        RecyclerView rlv_item=contentview.findViewById(R.id.rlv_item);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_item.setLayoutManager(gridLayoutManager);
        DialogTypeAdapter dialogAdapter=new DialogTypeAdapter(mContext,type);
        rlv_item.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new DialogTypeAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                page=1;
                // The all-types entry added in handler has the value "", so picking it sends an
                // empty service_type.
                typestr=type.get(position).getValue();
                data();
            }
        });
    }
    //订单状态
    public void state(){
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_dropdownthree, null,false);
        //将该根布局按比例缩放
        SupportMultipleScreensUtil.scale(contentview);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        View view1=contentview.findViewById(R.id.view);
        view1.getBackground().setAlpha(80);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        RecyclerView rlv_item=contentview.findViewById(R.id.rlv_item);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rlv_item.setLayoutManager(gridLayoutManager);
        DialogStateAdapter dialogAdapter=new DialogStateAdapter(mContext,status);
        rlv_item.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new DialogStateAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                page=1;
                // The all-status entry is recognised by its label. Its value 0 is replaced by ""
                // so that no status is filtered; any other value is sent as its decimal text, for
                // example 3 becomes "3".
                if(status.get(position).getLabel().equals("全部状态")){
                    statestr="";
                }else{
                    statestr=""+status.get(position).getValue();
                }
                data();
            }
        });
    }

    /**
     * Single entry point for loading orders. It shows the loading dialog, then issues a GET to
     * orderList with the token, page, page size and current filters; the reply arrives in handler.
     * Callers set page before calling.
     */
    private void data(){
        getLoadingDialog().showDialog();
        // A page-1 request (refresh, filter, reload) turns load-more back on.
        if (page == 1) {
            fla = true;
        }
        NetParams netParams = new NetParams(BaseUrl + "v1_0/personal/service/orderList");
        netParams.addHeader("user-token",sp.getValue("token",""));
        netParams.addHeader("platform","app");
        netParams.addParameter("page",page);
        // This page size must match the 10 that handler passes to loadMoreEnd, which compares the
        // returned count against it.
        netParams.addParameter("pagesize",10);
        netParams.addParameter("service_type",typestr);
        netParams.addParameter("status",statestr);
        HttpUtil.TqGetX(handler, netParams, "UTF-8", 1, -1);
    }

    /**
     * Handles orderList replies on the main thread. On page 1, list and both filter lists are
     * cleared before being refilled, so a reload fully replaces them. Every path except an empty
     * page 1 goes through loadMoreEnd, so fla and the footer match the reply.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            // The loading dialog shown by data() is closed first, whatever the result.
            getLoadingDialog().cancel();
            if (msg.what==1) {    //请求成功
                Tisp modelDate = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("orderlog:",""+modelDate.getData());
                // Code 200 marks success. Any other code toasts the server message and stops
                // paging via loadMoreEnd(0,10), just as a failed request does.
                if (modelDate.getCode()==200) {
                    OrderTwoGet orderGet = JSON.parseObject(modelDate.getData(), OrderTwoGet.class);
                    // page is read when the reply arrives, so a page-1 request whose reply comes
                    // after a later increment would be treated as a later page.
                    if (page==1){
                        //初始化项目类型
                        type.clear();
                        //初始化项目状态
                        status.clear();
                        //初始化项目数据
                        list.clear();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // An empty first page hides the list, shows the empty-state view and skips
                        // loadMoreEnd.
                        if (orderGet.getItems() != null &&orderGet.getItems().size()!=0){
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            ll_datanull.setVisibility(View.GONE);
                            list.addAll(orderGet.getItems());
                            loadMoreEnd(orderGet.getItems().size(), 10);
                        }else{
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ll_datanull.setVisibility(View.VISIBLE);
                        }
                        //数据类型
                        if(orderGet.getFilter_type()!=null){
                            TypeBean typeBeans = new TypeBean();
                            typeBeans.setLabel("全部类型");
                            typeBeans.setValue("");
                            type.add(typeBeans);
                            type.addAll(orderGet.getFilter_type());
                        }
                        //状态
                        if(orderGet.getFilter_status()!=null){
                            StatusBean statusBeans = new StatusBean();
                            statusBeans.setLabel("全部状态");
                            // A value of 0 is never sent; state() swaps it for "" after matching
                            // the entry by its label.
                            statusBeans.setValue(0);
                            status.add(statusBeans);
                            status.addAll(orderGet.getFilter_status());
                        }
                    }else{
                        if (orderGet.getItems() != null) {
                            list.addAll(orderGet.getItems());
                            loadMoreEnd(orderGet.getItems().size(), 10);
                        } else {
                            // A null item list on a later page counts as zero items, which turns
                            // paging off and shows the end footer.
                            loadMoreEnd(0, 10);
                        }
                    }
                }else{
                    showToast(modelDate.getMessage());
                    loadMoreEnd(0,10);
                }
            }else{  //请求失败
                showToast("网络忙");
                loadMoreEnd(0,10);
            }
            return false;
        }
    });
    //取消订单
    private void cancels(int id){
        NetParams netParams = new NetParams(BaseUrl + "v1_0/personal/service/orderCancel");
        netParams.addHeader("user-token",sp.getValue("token",""));
        netParams.addHeader("platform","app");
        netParams.addParameter("id",id);
        HttpUtil.HttpsPostX(handler1, netParams, "UTF-8", 1, -1);
    }
    /**
     * On code 200 it reloads page 1 and toasts the server message; on any other code it toasts
     * only the message; on request failure it shows a generic busy toast. It shows no loading
     * dialog of its own, and the data() call it makes resets fla.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            if (msg.what==1) {    //请求成功
                Tisp modelDate = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("orderlog:",""+modelDate.getData());
                if (modelDate.getCode()==200) {
                    page=1;
                    data();
                    showToast(modelDate.getMessage());
                }else{
                    showToast(modelDate.getMessage());
                }
            }else{  //请求失败
                showToast("网络忙");
            }
            return false;
        }
    });
    //删除订单
    private void delete(int id){
        NetParams netParams = new NetParams(BaseUrl + "v1_0/personal/service/orderDel");
        netParams.addHeader("user-token",sp.getValue("token",""));
        netParams.addHeader("platform","app");
        netParams.addParameter("id",id);
        HttpUtil.HttpsPostX(handler2, netParams, "UTF-8", 1, -1);
    }
    /**
     * Same branches as handler1: success reloads page 1 and toasts the message, while failures
     * only toast.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            if (msg.what==1) {    //请求成功
                Tisp modelDate = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("orderlog:",""+modelDate.getData());
                if (modelDate.getCode()==200) {
                    page=1;
                    data();
                    showToast(modelDate.getMessage());
                }else{
                    showToast(modelDate.getMessage());
                }
            }else{  //请求失败
                showToast("网络忙");
            }
            return false;
        }
    });
    //支付
    private void pays(int id,String paytype){
        this.paytype=paytype;
        NetParams netParams = new NetParams(BaseUrl + "v1_0/personal/service/repay");
        netParams.addHeader("user-token",sp.getValue("token",""));
        netParams.addHeader("platform","app");
        netParams.addParameter("id",id);
        netParams.addParameter("payment",paytype);
        HttpUtil.HttpsPostX(handler3, netParams, "UTF-8", 1, -1);
    }
    /**
     * On code 200 it parses data as JSON and passes the parameter string to PayHelper as
     * orderInfo. wxpay goes to PayHelper.wechatPay with msgApi; alipay goes to PayHelper.alipay
     * with payHandler, which receives the result. Any other paytype makes no call.
     */
    private Handler handler3 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            if (msg.what==1) {    //请求成功
                Tisp modelDate = JSON.parseObject(msg.obj.toString(), Tisp.class);
                LogUtils.LOGD("orderlog:",""+modelDate.getData());
                if (modelDate.getCode()==200) {
                    JSONObject jsonObject = JSONObject.parseObject(modelDate.getData());
                    String orderInfo=jsonObject.getString("parameter");
                    // When pay_status is 1 this branch is empty, so no SDK is called and the list
                    // is not reloaded.
                    if (jsonObject.getInteger("pay_status")==1){  //已支付
                    }else{
                        if(paytype.equals("wxpay")){ //微信支付
                            PayHelper.wechatPay(mContext, orderInfo,msgApi);
                        }else if(paytype.equals("alipay")){ //支付宝支付
                            PayHelper.alipay(mContext, orderInfo,payHandler);
                        }
                    }
                }else{
                    showToast(modelDate.getMessage());
                }
            }else{  //请求失败
                showToast("网络忙");
            }
            return false;
        }
    });
    /**
     * Receives the Alipay outcome on what 1, with a Map in obj that is wrapped in PayResult. A
     * success status reloads page 1; any other status only shows a failure toast. wechatPay is not
     * handed this handler.
     */
    private Handler payHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cast relies on obj being a Map of strings, which is the type PayResult's
                    // constructor takes.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.LOGI("resultInfo", payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        page=1;
                        data();
                    } else {
                        ConfigUtil.showToast(x.app(),"支付失败");
                    }
                    break;
            }
        }
    };
    /**
     * Because of this reload, returning from the detail screen or another app also refreshes the
     * list, and the filters in typestr and statestr stay applied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, including the first start,
        // from page 1.
        page = 1;
        data();
    }

}
