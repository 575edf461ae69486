/*
 * Full-screen detail screen that pages through message images in a ViewPager. onCreate binds the
 * views, creates the MsgRichPresenter, reads the launch Intent in getData and builds the pager in
 * showMessage. msgType 1 shows a single PushExtraDataRes from a push; any other value shows the
 * serialized DataMsg list and loads the next server page when the last item is selected. onResume
 * rebuilds the pager with one page whenever the Intent carries push_online_data. The shared
 * Constants.MSG_PAGE counter is seeded from the Intent and raised each time showNextPageMsg
 * appends a page, and po holds the selected index used by the save and view-device buttons.
 */
package com.rennerix.client_v1.msg;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.rennerix.client_v1.ClientApplication;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.adapter.MsgRichListAdapter;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_bean.PushExtraDataRes;
import com.rennerix.client_v1.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息详情页面
 */

public class MsgRichItemActivityNew extends AndroidPopupActivity implements MsgRichConstract.View, MsgRichListAdapter.NavigatorListener {

    private static final String TAG = "MsgRichItemActivityNew";
    private int data_index = -1;
    private MsgRichPresenter presenter;
    /**
     * Stays -1 when the Intent has no camera_id; passed as is to fling when loading more.
     */
    private long camera_id = -1;
    private boolean isShowInfo = true;
    private boolean isFirst = true;
    private NotificationRes.DataMsg pushMsg;
    private PointF point = new PointF();
    /**
     * Source of the shown message: act_list, push_online or push_offline; only push_offline sends
     * the back button through presenter.goHome(false).
     */
    private String from = "";
    /**
     * Starts empty and getData turns a missing extra into an empty string, so the equals calls in
     * onClick and onBackPressed never see null.
     */
    private String IntentFrom="";
    /**
     * Replaced in showMessage by the Intent's list when msgType is not 1; showNextPageMsg appends
     * to it.
     */
    private List<NotificationRes.DataMsg> msgList = new ArrayList<>();
    private MsgRichListAdapter richListAdapter;
    private int msgType = -1;
    /**
     * Serial used by the view-device button when msgType is 1; filled from the push data.
     */
    private String view_Device_Serial = "";

    @BindView(R.id.ll_msg_save)
    LinearLayout ll_msg_save;//导航布局   保存图片
    @BindView(R.id.save_pic)
    TextView save_pic;//保存图片
    @BindView(R.id.pic_imei)
    TextView pic_imei;//设备序列号
    @BindView(R.id.pic_address)
    TextView pic_address;//设备地址
    @BindView(R.id.waring_type)
    TextView warning_type;//告警类型
    @BindView(R.id.title_tv)
    TextView title;

    @BindView(R.id.pic_info)
    RelativeLayout infoLayout;

    @BindView(R.id.progress)
    FrameLayout progress;

    @BindView(R.id.navigator)
    RelativeLayout navigator;

    @BindView(R.id.view_device)
    TextView view_device;//查看设备

    /**
     * Index of the selected pager page; only list mode updates it, so it stays 0 for a push.
     */
    private int po = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate: ---");
            // requestWindowFeature has to run before setContentView, otherwise Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏，隐藏状态栏
            setContentView(R.layout.act_rich);//布局文件显示ViewPager
            ButterKnife.bind(this);
             // Creates the presenter, which getData calls, so it must run first.
             initView();
            getData(null);//获取消息详情

            showMessage();//显示ViewPager

    }

    /**
     * 消息点击事件，创建适配器
     */
    private void showMessage() {
        Intent intent = getIntent();
        int current = intent.getIntExtra("current", 0);//当前位置
        msgType = intent.getIntExtra("msgType", 0);//从推送通知进来是1
        // A push carries one item, so the pager gets one page and no page listener.
        if (msgType == 1) {
            ArrayList<PushExtraDataRes> msgList = new ArrayList();
            // The msgList extra must be present here, since getSerial_number is called on it right
            // away.
            PushExtraDataRes pushData = (PushExtraDataRes) intent.getSerializableExtra("msgList");
            String str = intent.getStringExtra("title");
            view_Device_Serial = pushData.getSerial_number();
            pushData.setTitle(str);
            msgList.add(pushData);
            richListAdapter = new MsgRichListAdapter(msgList, 1,this);

            ViewPager pager = (ViewPager) findViewById(R.id.msg_pager);
            pager.setAdapter(richListAdapter);
            pager.setCurrentItem(current);
            richListAdapter.setNavigatorLister(this);

        } else {
            msgList = (ArrayList<NotificationRes.DataMsg>) intent.getSerializableExtra("msgList");
            richListAdapter = new MsgRichListAdapter(this, msgList,0);

            ViewPager pager = (ViewPager) findViewById(R.id.msg_pager);
            pager.setAdapter(richListAdapter);
            pager.setCurrentItem(current);
            // Set by hand because the listener is added after setCurrentItem and so never reports
            // this first selection.
            po = current;
            pager.addOnPageChangeListener(new OnPagerListener());
            richListAdapter.setNavigatorLister(this);

        }
    }

    /**
     * Selecting the last loaded item asks for the page after the shared page counter.
     * For example, with 20 items, selecting index 19 calls fling(20, MSG_PAGE + 1, camera_id), and
     * showNextPageMsg appends the result and raises the counter.
     */
    class OnPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Reaching the last loaded item triggers loading the next page, and this happens again
            // each time the last item is selected.
            if (i == msgList.size() - 1){
                presenter.fling(i+1,Constants.MSG_PAGE + 1,camera_id);
            }
            po = i;
            Log.i(TAG, "onPageSelected: 当前位置" + po);
            // Each selection passes the message to the presenter, so the info texts follow the
            // page.
            presenter.showMsg(msgList.get(po));

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * 显示和隐藏操作按钮的布局
     */
    @Override
    public void OnNavigatorShow() {
        // Only INVISIBLE counts as hidden: after onScaleChange sets GONE, the next call goes to
        // INVISIBLE and only the call after that shows the views again.
        if (navigator.getVisibility() == View.INVISIBLE) {
            navigator.setVisibility(View.VISIBLE);
            ll_msg_save.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            navigator.setVisibility(View.INVISIBLE);
            infoLayout.setVisibility(View.INVISIBLE);
            ll_msg_save.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScaleChange() {
        navigator.setVisibility(View.GONE);//导航布局
        infoLayout.setVisibility(View.GONE);// 图片详细信息布局
        ll_msg_save.setVisibility(View.GONE);
    }

    private void initView() {
        if (presenter == null) {
            presenter = new MsgRichPresenter(this, this);
        }
    }

    private void showInfo(int visibility) {

        infoLayout.setVisibility(visibility);
        save_pic.setVisibility(visibility);
        view_device.setVisibility(visibility);
        navigator.setVisibility(visibility);
    }

    private void getData(final Intent i) {
        // A null argument makes getData read the launch Intent.
        final Intent intent = i == null ? getIntent() : i;
        if (intent != null) {
            // Only Intents with flag 1 are read: with a push_msg extra the message comes from the
            // list, and without one an online push PushExtraDataRes is shown through the
            // presenter.
            if (intent.getIntExtra("flag", -1) == 1) {
                pushMsg = (NotificationRes.DataMsg) intent.getSerializableExtra("push_msg");
                camera_id = intent.getLongExtra("camera_id", -1);
                IntentFrom =intent.getStringExtra("intentfrom")==null?"":intent.getStringExtra("intentfrom");
                if (pushMsg == null) {
                    Log.i(TAG, "getData: receive push msg when app online");
                    if (intent.getSerializableExtra("push_online_data") instanceof PushExtraDataRes) {
                        PushExtraDataRes pushOnlineData = (PushExtraDataRes) intent.getSerializableExtra("push_online_data");
                        if (pushOnlineData == null) return;
                        from = "push_online";
                        String str = intent.getStringExtra("title");
                        view_Device_Serial = pushOnlineData.getSerial_number();
                        presenter.showPushOnlinePushMsg(pushOnlineData, str);
                    }
                    // Returns in both push cases, so MSG_PAGE and data_index are set only for list
                    // launches.
                    return;
                }
                Log.i(TAG, "getData: msg from msg list");
                from = "act_list";
                // Seeds the shared counter that showNextPageMsg increments. It is -1 when no page
                // was passed.
                Constants.MSG_PAGE = intent.getIntExtra("page", -1);
                presenter.showMsg(pushMsg);
                // -1 when the Intent has no data_index.
                data_index = intent.getIntExtra("data_index", -1);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen; whenever push_online_data is
        // present it shows the push again and swaps the pager adapter for a new one-page adapter.
        // For list launches the extra is absent and the method returns at the null check.
        Intent intent = getIntent();
        if (intent != null) {
            Log.i(TAG, "getData: receive push msg when app online");
            PushExtraDataRes pushOnlineData = (PushExtraDataRes) intent.getSerializableExtra("push_online_data");
            if (pushOnlineData == null) return;
            from = "push_online";
            String str = intent.getStringExtra("title");
            presenter.showPushOnlinePushMsg(pushOnlineData, str);
            ArrayList<PushExtraDataRes> msgList = new ArrayList();
            msgList.add(pushOnlineData);
            richListAdapter = new MsgRichListAdapter(msgList, 1,this);
            ViewPager pager = (ViewPager) findViewById(R.id.msg_pager);
            pager.setAdapter(richListAdapter);
            pager.setCurrentItem(0);
            richListAdapter.setNavigatorLister(this);
        }
    }

    @Override
    public void showDevice(String device) {
        pic_imei.setText("设备:" + device);
    }

    @Override
    public void showAdress(String address) {
        pic_address.setText("地址:" + address);
    }


    @Override
    public void showWarningType(String warningType) {
        warning_type.setText("摘要:" +warningType);
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(MsgRichConstract.Presenter presenter) {

    }

    @OnClick({R.id.save_pic, R.id.view_device, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_pic:
                // Saves the image of the push, or of the message at po in msgList.
                richListAdapter.savePicture(msgType == 1 ? ((PushExtraDataRes) getIntent().getSerializableExtra("msgList")).getImage_url() : msgList.get(po).getImage_url());
                break;
            case R.id.view_device:
                //在首页查看这台设备
                if (msgType == 1){
                    Intent intent_vd = new Intent(this, HomeActivity.class);
                    intent_vd.putExtra("view_device", view_Device_Serial);
                    startActivity(intent_vd);
                }else{

                    Intent intent_vd = new Intent(this, HomeActivity.class);
                    // po must index msgList; the serial comes from that message's device object.
                    intent_vd.putExtra("view_device", msgList.get(po).getDevice().getSerial_number());
                    startActivity(intent_vd);

                }
                break;

            case R.id.back_iv:
                // push_offline goes through presenter.goHome(false), helpChannel starts
                // HomeActivity and finishes, and any other source only finishes.
                if("push_offline".equals(from)) {
                    presenter.goHome(false);
                }
                else{
                    if(IntentFrom.equals("helpChannel")){//小米阿里等的推送意图
                        startActivity(new Intent(this, HomeActivity.class));
                        finish();
                    }else{
                        finish();

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showProgress(boolean show) {
        progress.setVisibility(show? View.VISIBLE:View.GONE);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showNextPageMsg(List<NotificationRes.DataMsg> list) {
        // The counter rises only when a page actually arrives, so the next fling from the last
        // item asks for the page after it.
        msgList.addAll(list);
        Constants.MSG_PAGE++;
        richListAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extras) {
        Log.i(TAG, "onSysNoticeOpened: push msg when app is offline ");
        // Marks the source so the back button goes through presenter.goHome(false).
        from = "push_offline";
        while (presenter == null) {
        }
        presenter.showMsgFromPush(title,extras);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen stops, not only when it finishes.
        ClientApplication.clearShareCache();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new Intent is only logged; getIntent keeps returning the launch Intent, so getData
        // and onResume still read the old extras.
        Log.i(TAG, "onNewIntent: 消息详情页面还存活");
    }

    @Override
    public void onBackPressed() {
        // For helpChannel launches, HomeActivity is started before the default back handling
        // closes this screen.
        if(IntentFrom.equals("helpChannel")){
            startActivity(new Intent(this, HomeActivity.class));
            }
        super.onBackPressed();
        finish();
    }

}
