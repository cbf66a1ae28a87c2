/*
 * Builds the account screen: it loads the first stored UserInfo row from the local database, shows
 * its icon and nickname, and asks the server for the user's balance and for a game list. Each HTTP
 * reply arrives as a Message at one of the two Handlers, which parse it and fill in the balance
 * text or the game grid. Menu rows swap other fragments into the activity's R.id.frame container
 * and pass the user id and nickname in a Bundle. Tapping the avatar opens a popup that starts a
 * gallery pick or a camera capture. onActivityResult sends the chosen image through a square crop
 * and then uploads it, and the returned URL is saved back into the database.
 */
package com.bridezo.yiniu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.FileUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.FeedbackActivity;
import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.adapter.FiveAdapter;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.bean.UserInfo;
import com.bridezo.yiniu.fragment.fragment_wode.AnQuan;
import com.bridezo.yiniu.fragment.fragment_wode.ChongZhi;
import com.bridezo.yiniu.fragment.fragment_wode.LianXi;
import com.bridezo.yiniu.fragment.fragment_wode.Login;
import com.bridezo.yiniu.fragment.fragment_wode.LookPtb;
import com.bridezo.yiniu.fragment.fragment_wode.MyGame;
import com.bridezo.yiniu.fragment.fragment_wode.MyGift;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.PopupWindow_Paizhao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description 我的页面
 */

public class WoDe extends Fragment implements View.OnClickListener {
    private ImageView user_Icon;
    private TextView user_Account;
    private TextView user_Money;
    private TextView user_Look;
    private Button user_Cancellation;

    private RelativeLayout re_CZ;
    private RelativeLayout re_MyGame;
    private RelativeLayout re_MyGift;
    private RelativeLayout fankui;
    private RelativeLayout re_AQ;
    private RelativeLayout re_CallMe;
    private View view_Line;
    private GridView gass_grid;

    private Bundle bundle;
    private FiveAdapter fiveAdapter;
    private DbManager db;
    private UserInfo userInfo;

    /**
     * Name of the file the camera writes into the icon directory; onActivityResult builds the same
     * path again to hand the capture to the cropper.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    /**
     * onActivityResult dispatches on these request codes, so the three values must stay distinct.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;        //相册选取照片
    private static final int CODE_CAMERA_REQUEST = 0xa1;        //拍照
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Width and height in pixels asked of the crop activity, which gives a 480 by 480 square to
     * match the 1:1 aspect.
     */
    private static int output_X = 480;
    private static int output_Y = 480;


    /**
     * Held in a field so that itemsOnClick can dismiss the same popup that onClick showed.
     */
    private PopupWindow_Paizhao menuWindow; //弹出框

    private BufferedOutputStream os;//文件输出流;

    //获取用户余额
    Handler pHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // Case 1 expects the response text in obj, which DNSGetPtb turns into the balance
            // string. A null result shows a toast and leaves the old balance on screen. Case 2
            // reports a failed request.
            switch (msg.what) {
                case 1:
                    String ptb = HttpUtils.DNSGetPtb(msg.obj.toString());
                    if (ptb != null) {
                        user_Money.setText(ptb);
                    } else {
                        Utils.TS("获取用户信息失败");
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    /**
     * The game list last parsed by chandler. onItemClickListener indexes into it by grid position,
     * so it must stay the same list the adapter was given.
     */
    private ArrayList<AppInfo> appInfos;
    //获取游戏列表
    Handler chandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On success a new FiveAdapter is built and set on the grid each time. If DNSGass
            // returns null, the grid keeps whatever it showed before.
            switch (msg.what) {
                case 1:
                    appInfos = HttpUtils.DNSGass(msg.obj.toString());
                    if (appInfos != null) {
                        fiveAdapter = new FiveAdapter(getActivity());
                        fiveAdapter.setData(appInfos);
                        gass_grid.setAdapter(fiveAdapter);
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_fragment, null);
        initView(view);
        // initView must run first, because initData writes into the views that initView looks up.
        initData();
        // The game list is requested whether or not a user is stored; its reply goes to chandler.
        HttpUtils.POST(chandler, HttpCom.Gass, "", true);
        return view;
    }

    /**
     * Treats the first UserInfo row as the logged-in user. A DbException leaves userInfo null,
     * which takes the same path as an empty table and swaps in Login. For login values 3 or 4 the
     * avatar is also made unclickable, so no photo upload can start.
     */
    private void initData() {
        db = DbUtils.getDB();
        try {
            userInfo = db.selector(UserInfo.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfo != null) {
            Utils.display(user_Icon, userInfo.icon, true);
            user_Account.setText(userInfo.nickname);
            getUserPtb();//获取用户余币
            if (userInfo.login == 3 || userInfo.login == 4)//login为3或4时不显示安全管理
            {
                re_AQ.setVisibility(View.GONE);
                view_Line.setVisibility(View.GONE);
                user_Icon.setClickable(false);
            }
        } else {
            // commitAllowingStateLoss lets the replacement go through without throwing even if the
            // activity's state has already been saved.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commitAllowingStateLoss();
        }
    }

    //获取用户余币
    public void getUserPtb() {
        // Posts a JSON body of user_id and type 1 to the getUserInfo endpoint, and the reply is
        // handled by pHandler. It reads userInfo.id, so it is only called after initData has found
        // a user.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_id", userInfo.id);
            jsonObject.put("type", 1);
            HttpUtils.POST(pHandler, HttpCom.getUserInfo, jsonObject.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared static MainActivity.whereIm to 1 each time the view is built, then looks up
     * the views and sends all their clicks to this fragment's onClick.
     */
    private void initView(View view) {
        MainActivity.whereIm = 1;
        user_Icon = (ImageView) view.findViewById(R.id.user_logo);
        user_Account = (TextView) view.findViewById(R.id.user_Account);
        user_Money = (TextView) view.findViewById(R.id.user_money);
        user_Look = (TextView) view.findViewById(R.id.user_lookptb);
        user_Cancellation = (Button) view.findViewById(R.id.user_zhuxiao);

        re_CZ = (RelativeLayout) view.findViewById(R.id.re_cz);
        re_MyGame = (RelativeLayout) view.findViewById(R.id.re_yx);
        re_MyGift = (RelativeLayout) view.findViewById(R.id.re_gift);
        fankui = (RelativeLayout) view.findViewById(R.id.fankui);
        re_AQ = (RelativeLayout) view.findViewById(R.id.re_aq);
        re_CallMe = (RelativeLayout) view.findViewById(R.id.re_we);
        view_Line = view.findViewById(R.id.sinh5);
        gass_grid = (GridView) view.findViewById(R.id.gass_grid);

        user_Icon.setOnClickListener(this);
        user_Look.setOnClickListener(this);
        re_CZ.setOnClickListener(this);
        re_MyGame.setOnClickListener(this);
        re_AQ.setOnClickListener(this);
        fankui.setOnClickListener(this);
        re_MyGift.setOnClickListener(this);
        re_CallMe.setOnClickListener(this);
        user_Cancellation.setOnClickListener(this);
        gass_grid.setOnItemClickListener(onItemClickListener);
        gass_grid.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // Builds a fresh Bundle with the id and nickname on every click, for the fragments that
        // take arguments. It reads userInfo, so clicks depend on initData having found a stored
        // user.
        bundle = new Bundle();
        bundle.putInt("id", userInfo.id);
        bundle.putString("nickname", userInfo.nickname);
        switch (v.getId()) {
            case R.id.re_cz:
                ChongZhi chongZhi = new ChongZhi();
                chongZhi.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, chongZhi).commit();
                break;
            // The popup is anchored at the bottom of the activity's radio_group view, and its
            // buttons are handled by itemsOnClick.
            case R.id.user_logo: // 头像
                menuWindow = new PopupWindow_Paizhao(getActivity(), itemsOnClick);
                menuWindow.showAtLocation(getActivity().findViewById(R.id.radio_group),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.user_lookptb: //查看余币
                LookPtb lookPtb = new LookPtb();
                lookPtb.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, lookPtb).commit();
                break;
            // Logging out deletes every UserInfo row, so the next initData finds none and shows
            // Login again.
            case R.id.user_zhuxiao: //注销
                try {
                    db.delete(UserInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Login()).commit();
                break;
            case R.id.re_yx: // 我的游戏
                MyGame myGame = new MyGame();
                myGame.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, myGame).commit();
                break;
            case R.id.re_gift: // 我的礼包
                MyGift myGift = new MyGift();
                myGift.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, myGift).commit();
                break;
            case R.id.re_aq: // 安全管理
                AnQuan anQuan = new AnQuan();
                anQuan.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, anQuan).commit();
                break;
            case R.id.re_we: // 联系我们
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new LianXi()).commit();
                break;
            case R.id.fankui: // 意见反馈
                // Feedback opens an activity instead of swapping a fragment, and it passes only
                // the user id.
                Intent intent = new Intent();
                intent.setClass(getActivity(), FeedbackActivity.class);
                intent.putExtra("id", userInfo.id);
                Log.e("意见反馈id", userInfo.id + "");
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    //弹出框按钮的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed for any button before the choice is dispatched.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo: //拍照
                    choseHeadImageFromCameraCapture();
                    break;
                case R.id.btn_pick_photo://相册
                    choseHeadImageFromGallery();
                    break;
            }
        }
    };

    //游戏item的点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes straight into appInfos, and that entry's id goes to
            // GameDetailActivity as the game_id extra.
            AppInfo appInfo = appInfos.get(position);
            Intent intent = new Intent();
            intent.putExtra("game_id", appInfo.id);
            Log.e("tag", appInfo.id + "");
            intent.setClass(getActivity(), GameDetailActivity.class);
            getActivity().startActivity(intent);
        }
    };

    //从图库中获取图像作为头像
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    //用相机拍摄照片作为头像
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(FileUtils.getIconDir().getAbsolutePath(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result from the gallery, the camera or the crop stops here with a toast, so
        // data is not read.
        if (resultCode == getActivity().RESULT_CANCELED) {
            Toast.makeText(x.app(), "取消", Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // For a gallery pick, data.getData() is the chosen image's Uri, and it goes
                // straight to the cropper.
                cropRawPhoto(data.getData());
                break;
            case CODE_CAMERA_REQUEST:
                // For a camera capture, the cropper starts on the temp file written through
                // EXTRA_OUTPUT. If the camera also returned an Intent, setImageToHeadView runs an
                // upload as well.
                if (hasSdcard()) {
                    File tempFile = new File(FileUtils.getIconDir().getAbsolutePath(), IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                    if (data != null) {
                        setImageToHeadView(data);
                    }
                } else {
                    Toast.makeText(x.app(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
            // The crop result carries the bitmap in its extras, because cropRawPhoto set
            // return-data to true.
            case CODE_RESULT_REQUEST:
                if (data != null) {
                    setImageToHeadView2(data);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {

        // Starts the crop action on uri with a 1:1 aspect and a 480 by 480 output. The bitmap is
        // returned inline, and the result comes back under CODE_RESULT_REQUEST.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例 ,都设置1表示正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);

    }

    /**
     * Passes the path of mctx.jpg in the icon directory to Utils.getSmallBitmap. It then uploads
     * the file at the returned path as the multipart field uploadfile, with user_id in the query
     * string. Any exception while building the request is caught, logged and shown in a toast.
     */
    private void setImageToHeadView(Intent intent) {
        try {
            String dir = FileUtils.getIconDir().getAbsolutePath();
            File file1 = new File(Utils.getSmallBitmap(dir + "/mctx.jpg"));
            if (file1.exists()) {
                RequestParams params = new RequestParams(HttpCom.userHeadIconUpload);
                params.addBodyParameter("uploadfile", file1);
                params.addQueryStringParameter("user_id", userInfo.id + "");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("上传头像成功", result);
                        try {
                            String url = new JSONObject(result).getString("url");
                            // getString throws when url is absent, and the catch below logs it. An
                            // empty url leaves the icon and the database unchanged. A non-empty
                            // url is shown, stored in userInfo and saved.
                            if (url != null && !url.equals("")) {
                                Utils.display(user_Icon, url, true);
                                userInfo.icon = url;
                                db.saveOrUpdate(userInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("上传头像结果", e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("上传头像出错", ex.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                Utils.TS("请重新选择");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.TS("应该不会出错MyFragment");
            Log.e("应该不会出错", e.toString());
        }
    }


    /**
     * Takes the cropped Bitmap from the "data" extra, writes it to mctx.jpg in the icon directory
     * and uploads it the same way setImageToHeadView does. When extras is null, nothing happens.
     */
    private void setImageToHeadView2(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String dir = FileUtils.getIconDir().getAbsolutePath();
            File file = new File(dir, "mctx.jpg");
            try {
                // createNewFile returns false if the file already exists. The FileOutputStream
                // then truncates it, so each crop replaces the previous image.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // The bytes are PNG-encoded even though the file name ends in .jpg. PNG is
                // lossless, so the quality value of 100 has no effect.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                File file1 = new File(dir + "/mctx.jpg");
                if (file1.exists()) {
                    RequestParams params = new RequestParams(HttpCom.userHeadIconUpload);
                    params.addBodyParameter("uploadfile", file1);
                    params.addQueryStringParameter("user_id", userInfo.id + "");
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("上传头像成功", result);
                            try {
                                String url = new JSONObject(result).getString("url");
                                if (url != null && !url.equals("")) {
                                    Utils.display(user_Icon, url, true);
                                    userInfo.icon = url;
                                    db.saveOrUpdate(userInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("上传头像结果", e.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("上传头像出错", ex.toString());
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    Utils.TS("请重新选择");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.TS("应该不会出错MyFragment");
                Log.e("应该不会出错", e.toString());
            }
        }
    }

    /**
     * Returns true only when the external storage state equals MEDIA_MOUNTED, so read-only or
     * absent storage counts as unavailable.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
