/*
 * Places a Product_detailsActivity fragment in the main frame and runs a right-hand drawer. In the
 * drawer the buyer picks a value in each of up to five specification groups, sets a quantity and
 * posts the chosen product variant to the cart. DrawerLayoutBinding fills the group lists from the
 * shared FlowersDataPersistence bean and posts handler messages that attach adapters and tap
 * listeners. A tap rescans every variant and rebuilds the lists of the groups after the tapped
 * one, in the order product, standard, degree, size, color. It then calls Price to show a matching
 * variant's stock and price and keep its id in Sum_id, which cat sends with the quantity and the
 * saved login id.
 */
package com.zallalix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.adapter.ColorAdapter;
import com.zallalix.adapter.DegreeAdapter;
import com.zallalix.adapter.ProductAdapter;
import com.zallalix.adapter.SizeAdapter;
import com.zallalix.adapter.StandardAdapter;
import com.zallalix.application.FlowersApp;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class DetailsHome extends FragmentActivity {
    /**
     * Preferences file "id", opened in MODE_PRIVATE by onCreate. Its "id" entry holds the member
     * id that cat sends as member.id. An empty or missing entry sends the cart button to
     * LoginActivity instead.
     */
    private SharedPreferences Loginid;//获取登陆id
    private SharedPreferences.Editor mloginid;
    /**
     * Shows lstImageItem through productadapter. The adapter and tap listener are attached by
     * handler message 1, which is only sent when the product group exists in the specification
     * set.
     */
    private GridView product_gridview;//种类

    /**
     * Assigned only in initRightLayout, so openRightLayout and initEvent must not run before that
     * method, as the field is null until then.
     */
    public DrawerLayout drawerLayout;// 右边抽屉部分
    /**
     * The drawer pane that DrawerLayout opens and closes; initRightLayout adds the inflated
     * xiaoxi_layout view to it as its content.
     */
    private RelativeLayout right_xiaoxi_layout;

    /**
     * Sized to a square a fifth of the window width in initRightLayout, and loaded with the first
     * gallery image in DrawerLayoutBinding.
     */
    private ImageView drawerlayout_img;
    private TextView drawerlayout_name;
    /**
     * Starts with the product's price and store, then is overwritten by Price with the figures of
     * the variant that matches the choices.
     */
    private TextView drawerlayout_price;
    private TextView drawerlayout_stock;
    private LinearLayout species;

    /**
     * Product group values in specification order. DrawerLayoutBinding fills it once and no code
     * clears it, because no other choice narrows the product group. int_product indexes it.
     */
    private List<String> lstImageItem = new ArrayList<String>();
    private ProductAdapter productadapter;

    private LinearLayout mdegree_linearlayout;//开放程度
    private GridView mdegree;//开放程度
    private DegreeAdapter degreeadapter;
    /**
     * Degree values on offer. A product or standard tap clears it and refills it with the degrees
     * of matching variants only. The code clears and adds to this same object and never replaces
     * it; it is the object passed to DegreeAdapter by handler message 2.
     */
    private List<String> mdegree_lstImageItem = new ArrayList<String>();

    private LinearLayout mstandard_linearlayout;//花材标准
    private GridView mstandard;//花材标准
    private StandardAdapter standardadapter;
    /**
     * Standard values on offer. Only a product tap clears and refills it, through standard_.
     */
    private List<String> mstandard_lstImageItem = new ArrayList<String>();

    private LinearLayout msize_linearlayout;//大小
    private GridView msize;//大小
    private SizeAdapter sizeadapter;
    /**
     * Size values on offer. Product, standard and degree taps clear and refill it through msize_.
     */
    private List<String> msize_lstImageItem = new ArrayList<String>();

    private LinearLayout mcolor_linearlayout;//颜色
    private GridView mcolor;//颜色
    private ColorAdapter coloradapter;
    /**
     * Color values on offer. Every tap except a color tap clears and refills it through mcolor_.
     */
    private List<String> mcolor_lstImageItem = new ArrayList<String>();

    /**
     * Fragment placed in main_content_frame by initView.
     */
    private Product_detailsActivity testFragment;
    private TextView product_num;
    /**
     * Quantity box of the dialog. It is reassigned on each showDialog call, so the dialog
     * listeners read the box of the dialog that is open.
     */
    private EditText editText;

    /**
     * Selected position in each group's list, set from the tapped position. When a helper such as
     * msize_ rebuilds a list it resets that index to 0, so after a product tap int_size is 0 again
     * and points at the first entry.
     */
    private int int_product = 0;//种类标识
    private int int_mdegree = 0;//开放程度标识
    private int int_mstandard = 0;//花材标准标识
    private int int_size = 0;//大小标识
    private int int_color = 0;//颜色标识

    /**
     * Selected value per group, compared with the twostring_ value of the product being scanned.
     * DrawerLayoutBinding sets it to entry 0, the highlighted one, and after a rebuild it holds
     * entry 0 again.
     */
    private String string_mproduct;//种类
    private String string_mdegree;//开放程度
    private String string_mstandard;//花材标准
    private String string_msize;//大小

    /**
     * Value that the variant under scan has in each group. It is written when the scan reaches
     * that group's slot and compared with the string_ selections. These are not reset between
     * variants, so a value stays until a later variant overwrites it.
     */
    private String twostring_mproduct;//种类
    private String twostring_mdegree;//开放程度
    private String twostring_mstandard;//花材标准
    private String twostring_msize;//大小

    /**
     * True until DrawerLayoutBinding finds the group in the specification set. No shown code sets
     * one back to true, so false means the product offers this group; only such groups get an
     * adapter and a filled list.
     */
    private boolean one_mproduct = true;//种类
    private boolean one_mdegree = true;//开放程度
    private boolean one_mstandard = true;//花材标准
    private boolean one_msize = true;//大小
    private boolean one_mcolor = true;//颜色

    /**
     * Slot flags for scanning one variant. There sets the flag of each offered group to false.
     * Each value of the variant then claims the first false slot in the order product, standard,
     * degree, size, color, and sets it to true. A group that is not offered keeps true and its
     * slot is skipped, so the scans expect a variant's values to come in that group order.
     */
    private boolean two_mproduct = true;//种类
    private boolean two_mdegree = true;//开放程度
    private boolean two_mstandard = true;//花材标准
    private boolean two_msize = true;//大小
    private boolean two_mcolor = true;//颜色

    /**
     * Scratch value for the minus and plus buttons. It is parsed again from product_num on every
     * tap, so it follows edits made through the dialog.
     */
    private int Number;

    /**
     * Counter stepped by the dialog's minus and plus buttons; showDialog loads it from product_num
     * when the dialog opens.
     */
    private int number = 0;// 数量

    /**
     * 最终商品id
     */
    private String Sum_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the platform rejects window features requested
        // after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags exist from API level 19, so older devices
        // keep opaque bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.main_frame_activity);

        // MODE_PRIVATE keeps the preferences file private to this app.
        Loginid = getSharedPreferences("id", MODE_PRIVATE);//登陆id

        // Only the fragment is placed here. The drawer is built when initRightLayout is called,
        // and that needs FlowersDataPersistence.mProduct_detailsBean to be filled first because
        // DrawerLayoutBinding reads it.
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        // A new fragment on each call. replace removes whatever fragment sits in
        // main_content_frame, and commit only schedules the change, so the fragment is attached
        // after this method returns.
        testFragment = new Product_detailsActivity();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction f_transaction = fragmentManager.beginTransaction();
        f_transaction.replace(R.id.main_content_frame, testFragment);
        f_transaction.commit();

    }

    /**
     * 初始化右边view
     */
    public void initRightLayout() {
        // Must run after mProduct_detailsBean holds the product, because the About_Real check and
        // DrawerLayoutBinding read its data. Each call also adds a new copy of xiaoxi_layout to
        // the drawer pane.
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        right_xiaoxi_layout = (RelativeLayout) findViewById(R.id.main_right_drawer_layout);

        // Inflated with no parent, so the layout root's own parameters are ignored and the view
        // gets default parameters when it is added to right_xiaoxi_layout below.
        View view = getLayoutInflater().inflate(R.layout.xiaoxi_layout, null);

        // The cast of this image's layout parameters below needs the image's parent in
        // xiaoxi_layout to be a LinearLayout; any other parent type throws ClassCastException.
        drawerlayout_img = (ImageView) view.findViewById(R.id.drawerlayout_img);
        //Android  LayoutParams可设置控件的宽和高,但是设置控件的宽高要设置成对应的Parent控件的LayoutParams
        // 绝对布局：AbsoluteLayout.LayoutParams
        // 相对布局：RelativeLayout.LayoutParams
        // 线性布局：LinearLayout.LayoutParams
        LinearLayout.LayoutParams face = (LinearLayout.LayoutParams) drawerlayout_img.getLayoutParams();
        WindowManager wm = this.getWindowManager();//获取窗口管理器
        // getWidth gives the window width in pixels. It is turned into dp and back with the
        // FlowersApp helpers, then divided by 5: for a 1080-pixel window whose round trip returns
        // 1080, the image is set to 216 by 216 pixels.
        int width = wm.getDefaultDisplay().getWidth();//获得窗口的宽度
        int WidthPx = FlowersApp.Px2Dp(DetailsHome.this, width);//将像素转为dp
        int mWidth = FlowersApp.Dp2Px(DetailsHome.this, WidthPx);//将dp转为像素
        int Width = mWidth / 5;
        face.height = Width;
        face.width = Width;
        drawerlayout_img.setLayoutParams(face);

        drawerlayout_name = (TextView) view.findViewById(R.id.drawerlayout_name);
        drawerlayout_price = (TextView) view.findViewById(R.id.drawerlayout_price);
        drawerlayout_stock = (TextView) view.findViewById(R.id.drawerlayout_stock);

        species = (LinearLayout) view.findViewById(R.id.species);
        mdegree_linearlayout = (LinearLayout) view.findViewById(R.id.mdegree_linearlayout);
        mstandard_linearlayout = (LinearLayout) view.findViewById(R.id.mstandard_linearlayout);
        msize_linearlayout = (LinearLayout) view.findViewById(R.id.msize_linearlayout);
        mcolor_linearlayout = (LinearLayout) view.findViewById(R.id.mcolor_linearlayout);

        product_gridview = (GridView) view.findViewById(R.id.product_gridview);
        mdegree = (GridView) view.findViewById(R.id.mdegree);
        mstandard = (GridView) view.findViewById(R.id.mstandard);
        msize = (GridView) view.findViewById(R.id.msize);
        mcolor = (GridView) view.findViewById(R.id.mcolor);

        // In mode "2" the minimum order quantity on the shared bean becomes "1". This changes the
        // bean itself, so every later reader of getMinByCount sees "1", including the minus
        // buttons and the dialog check. The same mode sends isBespeak=true in cat.
        if (MyApplication.getInstance().getAbout_Real().equals("2")) {
            FlowersDataPersistence.mProduct_detailsBean.getData().setMinByCount("1");
        }
        product_num = (TextView) view.findViewById(R.id.product_num);
        // Tapping the quantity opens the edit dialog from showDialog rather than editing in place.
        product_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        TextView product_reduction = (TextView) view.findViewById(R.id.product_reduction);//数量减
        product_reduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf needs product_num to hold digits. It is only set from
                // MinByCount, from these buttons and from a dialog value that passed the digit
                // check.
                Number = Integer.valueOf(product_num.getText().toString());
                // The floor is a string comparison with MinByCount. With minimum "5", a quantity
                // of "6" becomes "5", and "5" stays "5".
                if (!product_num.getText().toString().equals(FlowersDataPersistence.mProduct_detailsBean.getData().getMinByCount())) {
                    Number = Number - 1;
                    product_num.setText(Number + "");
                }
            }
        });
        TextView product_add = (TextView) view.findViewById(R.id.product_add);//数量加
        product_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound here; the store figure shown in the drawer is not
                // consulted.
                Number = Integer.valueOf(product_num.getText().toString());
                Number = Number + 1;
                product_num.setText(Number + "");
            }
        });

        TextView addcart = (TextView) view.findViewById(R.id.addcart);//提交右边数据数据到购物车
        addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id means no login, so the user is sent to LoginActivity and
                // nothing is posted.
                if (Loginid.getString("id", "").equals("")) {
                    Intent intent = new Intent(DetailsHome.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ConnectivityManager connectManager = (ConnectivityManager) DetailsHome.this
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when there is no active network; then only
                    // a toast is shown and no request is made.
                    if (networkInfo != null) {
                        // openRightLayout toggles the pane. Since this button sits inside the open
                        // drawer, the call closes it before the request goes out.
                        openRightLayout();
                        //将数据提交到购物车
                        cat();
                    } else {
                        Prompt.Toast(DetailsHome.this, "网络异常,请检查您当前网络!");
                    }
                }
            }
        });

        right_xiaoxi_layout.addView(view);
        // Runs after every view above is found, because it writes into drawerlayout_img, the text
        // views and product_num, and shows the group layouts it finds.
        DrawerLayoutBinding();
        // Needs drawerLayout, which is assigned at the top of this method.
        initEvent();
    }

    /**
     * 将商品数据提交到购物车
     *
     * @Title: cat
     * @return:void
     */
    public void cat() {
        // A new client for each request. setTimeout takes milliseconds, so the request waits up to
        // 10 seconds.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        RequestParams params = new RequestParams();
        final String url = FlowersUrl.addCart;
        // Sum_id holds the default product id set in DrawerLayoutBinding until Price replaces it
        // with the id of a variant matching the choices.
        params.put("id", Sum_id);

        // Mode "1" sends isBespeak=false and mode "2" sends true; any other value leaves the
        // parameter out.
        if (MyApplication.getInstance().getAbout_Real().equals("1")) {
            params.put("isBespeak", "false");
        } else if (MyApplication.getInstance().getAbout_Real().equals("2")) {
            params.put("isBespeak", "true");
        }
        params.put("member.id", Loginid.getString("id", ""));
        // The quantity goes out as the text currently shown in product_num.
        params.put("quantity", product_num.getText().toString());
        client.post(url, params, new FlowersJsonHttpResponseHandler(DetailsHome.this, url) {
            @Override
            public void onSuccess(String jsonData) {
                // Both status branches show the server's message, so success and failure differ
                // only in the text the server sends. A reply that fails to parse is printed to the
                // log and shows nothing.
                try {
                    JSONObject arr = new JSONObject(jsonData);
                    if (arr.getString("status").equals("success")) {
                        Prompt.Toast(DetailsHome.this, arr.getString("message").toString());
                    } else {
                        Prompt.Toast(DetailsHome.this, arr.getString("message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailures() {
                // Covers the handler's failure path; the toast reports it as a timeout or network
                // problem.
                Prompt.Toast(DetailsHome.this, "数据请求超时,请检查您的当前网络!");
            }
        });
    }


    /**
     * DrawerLayout开始加载数据
     */
    private void DrawerLayoutBinding() {
        // The picture is loaded only when the gallery list is non-empty; with no images the view
        // keeps whatever its layout set. The options skip the memory cache, keep a disk copy,
        // round the corners by 5 pixels and decode to ARGB_4444, which uses 2 bytes per pixel.
        if (FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().size() > 0) {
            ImageLoader.getInstance().displayImage(FlowersUrl.Icon
                            + FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().get(0).getSourceImagePath(),
                    drawerlayout_img,//放入imageview
                    new DisplayImageOptions.Builder()//显示图像设置
                            .showImageForEmptyUri(R.drawable.default_category_icon)//空的时图片
                            .showImageOnFail(R.drawable.default_category_icon)//显示不起图
                            .cacheInMemory(false)//是否现在缓存内存
                            .displayer(new RoundedBitmapDisplayer(5))//是否圆角图片，想要边框加(5,2……)
                            .cacheOnDisc(true)//是否保存本地
                            .bitmapConfig(Bitmap.Config.ARGB_4444)
                            .build(),//创建
                    new AnimateFirstDisplayListener());
        }
        // The quantity starts at the minimum order quantity, which is "1" in mode "2" after the
        // change made in initRightLayout.
        product_num.setText(FlowersDataPersistence.mProduct_detailsBean.getData().getMinByCount());
        drawerlayout_name.setText(FlowersDataPersistence.mProduct_detailsBean.getData().getName());
        drawerlayout_price.setText("￥" + FlowersDataPersistence.mProduct_detailsBean.getData().getPrice());
        drawerlayout_stock.setText("库存:\t" + FlowersDataPersistence.mProduct_detailsBean.getData().getStore());
        // Cart target before any tap; a tap that finds a matching variant replaces it through
        // Price.
        Sum_id = FlowersDataPersistence.mProduct_detailsBean.getData().getPefaultProductId();

        // Each specification set is matched by name to one of the five groups. A set with any
        // other name is ignored. A group with no set is not made visible here, keeps its one_ flag
        // true and gets no adapter.
        if (FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().size() > 0) {
            for (int i = 0; i < FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().size(); i++) {//获得规格对象个数
                if (FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getName().equals("种类")) {
                    species.setVisibility(View.VISIBLE);
                    for (int r = 0; r < FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().size(); r++) {
                        //种类
                        lstImageItem.add(FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().get(r).getName());
                    }
                    // get(0) throws IndexOutOfBoundsException if the set has no values. Entry 0
                    // becomes the starting choice, in step with the index 0 that handler message 1
                    // gives the group.
                    string_mproduct = lstImageItem.get(0);
                    // Marks the group as offered; both flags change together so that There and the
                    // scans treat it as a live slot.
                    one_mproduct = false;
                    two_mproduct = false;
                    // The adapter is created when this activity's message queue reaches the
                    // message, after this method returns. The list is complete by then, and
                    // productadapter stays null until that point.
                    handler.sendEmptyMessage(1);
                } else if (FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getName().equals("开放程度")) {
                    mdegree_linearlayout.setVisibility(View.VISIBLE);
                    for (int r = 0; r < FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().size(); r++) {
                        //开放程度
                        mdegree_lstImageItem.add(FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().get(r).getName());
                    }
                    string_mdegree = mdegree_lstImageItem.get(0);
                    one_mdegree = false;
                    two_mdegree = false;
                    handler.sendEmptyMessage(2);
                } else if (FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getName().equals("花材标准")) {
                    mstandard_linearlayout.setVisibility(View.VISIBLE);
                    for (int r = 0; r < FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().size(); r++) {
                        //花材标准
                        mstandard_lstImageItem.add(FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().get(r).getName());
                    }
                    string_mstandard = mstandard_lstImageItem.get(0);
                    one_mstandard = false;
                    two_mstandard = false;
                    handler.sendEmptyMessage(3);
                } else if (FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getName().equals("大小")) {
                    msize_linearlayout.setVisibility(View.VISIBLE);
                    for (int r = 0; r < FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().size(); r++) {
                        //大小
                        msize_lstImageItem.add(FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().get(r).getName());
                    }
                    string_msize = msize_lstImageItem.get(0);
                    one_msize = false;
                    two_msize = false;
                    handler.sendEmptyMessage(4);
                } else if (FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getName().equals("颜色")) {
                    mcolor_linearlayout.setVisibility(View.VISIBLE);
                    for (int r = 0; r < FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().size(); r++) {
                        //颜色
                        mcolor_lstImageItem.add(FlowersDataPersistence.mProduct_detailsBean.getData().getSpecificationSet().get(i).getSpecification().get(r).getName());
                    }
                    // Color has no string_ field; a color choice is kept only as int_color, and
                    // Color_gridview reads the name from the list by that index.
                    one_mcolor = false;
                    two_mcolor = false;
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    /**
     * 数量编辑框
     */
    private void showDialog() {
        // parseInt reads the current quantity and throws NumberFormatException if product_num does
        // not hold plain digits.
        number = Integer.parseInt(product_num.getText().toString());
        final Dialog dialog = new Dialog(DetailsHome.this, R.style.sum_Dialog);
        dialog.setContentView(R.layout.shrew_exit_dialog);
        dialog.show();
        TextView btnSub = (TextView) dialog.findViewById(R.id.numSub);
        TextView btnAdd = (TextView) dialog.findViewById(R.id.numAdd);
        editText = (EditText) dialog.findViewById(R.id.edt);
        editText.setText(String.valueOf(product_num.getText().toString()));

        btnSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compared as text with MinByCount: with minimum "5" and the box showing "5", only
                // the toast appears. number starts at the value loaded when the dialog opened and
                // is stepped by these buttons. Digits typed into the box are not read back into
                // it, so a button press after typing replaces the typed text with number minus or
                // plus 1.
                if (editText.getText().toString().equals(FlowersDataPersistence.mProduct_detailsBean.getData().getMinByCount())) {
                    Prompt.Toast(DetailsHome.this, "当前为最少批发量！");
                } else {
                    number--;
                    editText.setText(String.valueOf(number));
                }

            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit; the store figure is not checked.
                number++;
                editText.setText(String.valueOf(number));
            }
        });

        TextView title = (TextView) dialog.findViewById(R.id.title);
        // setFakeBoldText draws the title in simulated bold through the text view's paint.
        title.getPaint().setFakeBoldText(true);
        TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A value that is not a number, or is below MinByCount, leaves the quantity as it
                // was. The dialog closes either way.
                if (!editText.getText().toString().matches("[0-9]{1,9}") || Integer.parseInt(FlowersDataPersistence.mProduct_detailsBean.getData().getMinByCount()) > Integer.parseInt(editText.getText().toString())) {
                    product_num.setText(product_num.getText().toString());
                } else {
                    product_num.setText(editText.getText().toString());
                }
                // cancel dismisses the dialog and fires any cancel listener; none is set here.
                dialog.cancel();
            }
        });
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Called at the start of each variant in every scan to reopen the slot of each offered group.
     * With product, degree and color offered, it sets two_mproduct, two_mdegree and two_mcolor to
     * false and leaves two_mstandard and two_msize true. A variant's values [p, d, c] then land in
     * the product, degree and color slots in that order.
     */
    private void There() {
        if (one_mproduct == false) {
            two_mproduct = false;
        }
        if (one_mdegree == false) {
            two_mdegree = false;
        }
        if (one_mstandard == false) {
            two_mstandard = false;
        }
        if (one_msize == false) {
            two_msize = false;
        }
        if (one_mcolor == false) {
            two_mcolor = false;
        }
    }

    /**
     * 种类
     */
    private void Product_gridview() {
        // After a product tap, this rebuilds the standard, degree, size and color lists from the
        // variants that carry the chosen product. The index is stored in MyApplication and the
        // product adapter is notified first. The product list itself is left alone, since it does
        // not depend on other choices.
        MyApplication.getInstance().setProdct(int_product);
        productadapter.notifyDataSetChanged();
        // The four lists are emptied so that each helper below treats its first add as a new entry
        // 0, sets the matching string_ selection and calls Price.
        mdegree_lstImageItem.clear();
        mstandard_lstImageItem.clear();
        msize_lstImageItem.clear();
        mcolor_lstImageItem.clear();

        // Example: product, standard and degree are offered, with variants v0 [P1,S1,D1], v1
        // [P1,S2,D1], v2 [P1,S1,D2] and v3 [P2,S1,D1]; the user taps P1. v0 adds S1, so
        // string_mstandard becomes S1 and Price(0) runs; its D1 passes the standard check and is
        // added. v1 adds S2, but its D1 is skipped because S2 is not entry 0. v2 adds D2. v3 fails
        // the product match. Result: standard [S1,S2], degree [D1,D2], and Sum_id from v0.
        for (int i = 0; i < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().size(); i++) {//获得最终商品对象
            There();
            for (int o = 0; o < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); o++) {
                // A variant counts when any of its values equals the chosen product name; the slot
                // that value sits in is not checked here.
                if (FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(o).getName().equals(lstImageItem.get(int_product).toString())) {
                    // When the product group is the only one offered, the matching variant is
                    // priced directly in the else branch below.
                    if (one_mdegree == false || one_mstandard == false || one_msize == false || one_mcolor == false) {
                        for (int u = 0; u < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); u++) {
                            // The product slot is consumed without storing anything, because this
                            // variant's product already equals the chosen one.
                            if (two_mproduct == false) {
                                two_mproduct = true;
                            } else if (two_mstandard == false) {
                                two_mstandard = true;
                                twostring_mstandard = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                standard_(twostring_mstandard, i);
                            } else if (two_mdegree == false) {
                                two_mdegree = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A degree is added only when this variant's standard equals the
                                // standard at int_mstandard, which standard_ has just reset to 0.
                                // With no standard group, every degree of a matching variant is
                                // added.
                                if (mstandard_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mstandard.equals(mstandard_lstImageItem.get(int_mstandard).toString())) {
                                        mdegree_(string, i);
                                    }
                                } else {
                                    mdegree_(string, i);
                                }
                            } else if (two_msize == false) {
                                two_msize = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A size needs the variant's degree and standard to equal the
                                // current selections. Each else-if drops the groups that are not
                                // offered, and with neither offered every size is added.
                                // twostring_mdegree here is the value mdegree_ last stored.
                                if (mdegree_lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (string_mdegree.equals(twostring_mdegree) && string_mstandard.equals(twostring_mstandard)) {
                                        msize_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0) {
                                    if (string_mstandard.equals(twostring_mstandard)) {
                                        msize_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0) {
                                    if (string_mdegree.equals(twostring_mdegree)) {
                                        msize_(string, i);
                                    }
                                } else {
                                    msize_(string, i);
                                }
                            } else if (two_mcolor == false) {
                                two_mcolor = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // Colors follow the same rule with size added: each branch
                                // compares only the groups that are offered, from all three down
                                // to none.
                                if (mdegree_lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (string_mdegree.equals(twostring_mdegree) && string_mstandard.equals(twostring_mstandard)
                                            && string_msize.equals(twostring_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {
                                    if (string_mdegree.equals(twostring_mdegree) && string_mstandard.equals(twostring_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (string_mdegree.equals(twostring_mdegree) && string_msize.equals(twostring_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (string_mstandard.equals(twostring_mstandard) && string_msize.equals(twostring_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0) {
                                    if (string_mdegree.equals(twostring_mdegree)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0) {
                                    if (string_mstandard.equals(twostring_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (msize_lstImageItem.size() > 0) {
                                    if (string_msize.equals(twostring_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else {
                                    mcolor_(string, i);
                                }
                            }
                        }
                    } else {//唯一的一种情况
                        // No other group is offered, so the variant carrying the chosen product is
                        // priced as it stands.
                        Price(i);
                    }
                }
            }
        }
    }

    /**
     * 花材标准
     */
    private void Standard_gridview() {
        // After a standard tap, this rebuilds the degree, size and color lists from variants that
        // carry the chosen standard; the product and standard lists stay as they are.
        mdegree_lstImageItem.clear();
        msize_lstImageItem.clear();
        mcolor_lstImageItem.clear();

        for (int i = 0; i < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().size(); i++) {//获得最终商品对象
            There();
            for (int o = 0; o < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); o++) {
                // Same whole-variant value match as in Product_gridview, here against the entry at
                // int_mstandard, which the tap has just set.
                if (FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(o).getName().equals(mstandard_lstImageItem.get(int_mstandard).toString())) {
                    if (one_mproduct == false || one_mdegree == false || one_msize == false || one_mcolor == false) {
                        for (int u = 0; u < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); u++) {
                            if (two_mproduct == false) {
                                two_mproduct = true;
                                // The product slot now stores this variant's product, so later
                                // slots can check it against string_mproduct.
                                twostring_mproduct = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mstandard == false) {
                                two_mstandard = true;
                                twostring_mstandard = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // All three later flags being true means standard is this
                                // variant's last slot, so no later helper will price it. The
                                // variant is priced here when its product equals the chosen one.
                                // With no product group and no later group, the outer else prices
                                // instead.
                                if (two_mcolor == true && two_msize == true && two_mdegree == true && lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        Price(i);
                                    }
                                }
                            } else if (two_mdegree == false) {
                                two_mdegree = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A degree is added when the variant's product equals the chosen
                                // product, or for every matching variant when there is no product
                                // group.
                                if (lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        mdegree_(string, i);
                                    }
                                } else {
                                    mdegree_(string, i);
                                }
                            } else if (two_msize == false) {
                                two_msize = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A size needs the product and degree to match the selections;
                                // string_mdegree is entry 0 of the degree list rebuilt in this
                                // same scan.
                                if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)) {
                                        msize_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        msize_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree)) {
                                        msize_(string, i);
                                    }
                                } else {
                                    msize_(string, i);
                                }
                            } else if (two_mcolor == false) {
                                two_mcolor = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A color compares every offered earlier group except standard,
                                // which the outer value match has already fixed.
                                if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)
                                            && twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree) && twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree)) {
                                        mcolor_(string, i);
                                    }
                                } else if (msize_lstImageItem.size() > 0) {
                                    if (twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else {
                                    mcolor_(string, i);
                                }
                            }
                        }
                    } else {//唯一的一种情况
                        Price(i);
                    }
                }
            }
        }
    }

    /**
     * 开放程度
     */
    private void Degree_gridview() {
        // After a degree tap only the size and color lists are rebuilt; the product, standard and
        // degree lists keep their entries.
        msize_lstImageItem.clear();
        mcolor_lstImageItem.clear();

        for (int i = 0; i < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().size(); i++) {//获得最终商品对象
            There();
            for (int o = 0; o < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); o++) {
                if (FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(o).getName().equals(mdegree_lstImageItem.get(int_mdegree).toString())) {
                    if (one_mproduct == false || one_mstandard == false || one_msize == false || one_mcolor == false) {
                        for (int u = 0; u < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); u++) {
                            if (two_mproduct == false) {
                                two_mproduct = true;
                                // Product and standard values are recorded so that the degree slot
                                // and later slots can compare them with the selections.
                                twostring_mproduct = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mstandard == false) {
                                two_mstandard = true;
                                twostring_mstandard = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mdegree == false) {
                                two_mdegree = true;
                                twostring_mdegree = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // Size and color flags both true means degree is this variant's
                                // last slot, so it is priced here when its product and standard
                                // match. When neither of those groups is offered, the outer else
                                // prices it instead.
                                if (two_mcolor == true && two_msize == true) {
                                    if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {//判断规格集合是否空
                                        if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)) {
                                            Price(i);
                                        }
                                    } else if (lstImageItem.size() > 0) {
                                        if (twostring_mproduct.equals(string_mproduct)) {
                                            Price(i);
                                        }
                                    } else if (mstandard_lstImageItem.size() > 0) {
                                        if (twostring_mstandard.equals(string_mstandard)) {
                                            Price(i);
                                        }
                                    }
                                }
                            } else if (two_msize == false) {
                                two_msize = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A size needs the offered product and standard values to match
                                // the selections; with neither offered every size is added.
                                if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)) {
                                        msize_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        msize_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0) {
                                    if (string_mstandard.equals(twostring_mstandard)) {
                                        msize_(string, i);
                                    }
                                } else {
                                    msize_(string, i);
                                }
                            } else if (two_mcolor == false) {
                                two_mcolor = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A color needs the product, standard and size to match; each
                                // branch compares only the groups that are offered.
                                if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)
                                            && twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mstandard.equals(string_mstandard) && twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0) {
                                    if (twostring_mstandard.equals(string_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (msize_lstImageItem.size() > 0) {
                                    if (twostring_msize.equals(string_msize)) {
                                        mcolor_(string, i);
                                    }
                                } else {
                                    mcolor_(string, i);
                                }
                            }
                        }
                    } else {//唯一的一种情况
                        Price(i);
                    }
                }
            }
        }
    }

    /**
     * 大小
     */
    private void Size_gridview() {
        // After a size tap only the color list is rebuilt; the earlier groups' lists and
        // selections stay.
        mcolor_lstImageItem.clear();

        for (int i = 0; i < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().size(); i++) {//获得最终商品对象
            There();
            for (int o = 0; o < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); o++) {
                if (FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(o).getName().equals(msize_lstImageItem.get(int_size).toString())) {
                    if (one_mproduct == false || one_mdegree == false || one_mstandard == false || one_mcolor == false) {
                        for (int u = 0; u < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); u++) {
                            if (two_mproduct == false) {
                                two_mproduct = true;
                                twostring_mproduct = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mstandard == false) {
                                two_mstandard = true;
                                twostring_mstandard = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mdegree == false) {
                                two_mdegree = true;
                                twostring_mdegree = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_msize == false) {
                                two_msize = true;
                                // A true color flag means size is the last slot. The variant is
                                // priced here when each offered earlier group equals its
                                // selection, and priced unconditionally when none is offered.
                                if (two_mcolor == true) {
                                    if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {//判断规格集合是否空
                                        if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)
                                                && twostring_mstandard.equals(string_mstandard)) {
                                            Price(i);
                                        }
                                    } else if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {
                                        if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)) {
                                            Price(i);
                                        }
                                    } else if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {
                                        if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)) {
                                            Price(i);
                                        }
                                    } else if (mdegree_lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {
                                        if (twostring_mdegree.equals(string_mdegree) && twostring_mstandard.equals(string_mstandard)) {
                                            Price(i);
                                        }
                                    } else if (lstImageItem.size() > 0) {
                                        if (twostring_mproduct.equals(string_mproduct)) {
                                            Price(i);
                                        }
                                    } else if (mstandard_lstImageItem.size() > 0) {
                                        if (twostring_mstandard.equals(string_mstandard)) {
                                            Price(i);
                                        }
                                    } else if (mdegree_lstImageItem.size() > 0) {
                                        if (twostring_mdegree.equals(string_mdegree)) {
                                            Price(i);
                                        }
                                    } else {
                                        Price(i);
                                    }
                                }
                            } else if (two_mcolor == false) {
                                two_mcolor = true;
                                String string = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                                // A color needs the offered product, standard and degree values to
                                // match; the size already matched through the outer value test.
                                if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)
                                            && twostring_mstandard.equals(string_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree) && twostring_mstandard.equals(string_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0) {
                                    if (twostring_mstandard.equals(string_mstandard)) {
                                        mcolor_(string, i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree)) {
                                        mcolor_(string, i);
                                    }
                                } else {
                                    mcolor_(string, i);
                                }
                            }
                        }
                    } else {//唯一的一种情况
                        Price(i);
                    }
                }
            }
        }
    }

    /**
     * 颜色
     */
    private void Color_gridview() {
        // A color tap rebuilds no list. It only looks for the variant whose values match every
        // current choice and prices it, taking the color name from the list at int_color.
        for (int i = 0; i < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().size(); i++) {//获得最终商品对象
            There();
            for (int o = 0; o < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); o++) {
                if (FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(o).getName().equals(mcolor_lstImageItem.get(int_color).toString())) {
                    if (one_mproduct == false || one_mdegree == false || one_mstandard == false || one_msize == false) {
                        for (int u = 0; u < FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().size(); u++) {
                            if (two_mproduct == false) {
                                two_mproduct = true;
                                twostring_mproduct = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mstandard == false) {
                                two_mstandard = true;
                                twostring_mstandard = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mdegree == false) {
                                two_mdegree = true;
                                twostring_mdegree = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_msize == false) {
                                two_msize = true;
                                twostring_msize = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getSpecificationValueStore().get(u).getName();
                            } else if (two_mcolor == false) {
                                // Color is always the last slot, so this is where a variant is
                                // fully matched. The chain picks the set of offered earlier
                                // groups, largest first, and compares each one. Example: with
                                // product and size offered, string_mproduct P1 and string_msize L,
                                // tapping C1 on a variant scanned as [P1, L, C1] reaches the
                                // product-and-size branch, and that variant is priced.
                                two_mcolor = true;
                                if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {//判断规格集合是否空
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)
                                            && twostring_mstandard.equals(string_mstandard) && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)
                                            && twostring_mstandard.equals(string_mstandard)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)
                                            && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)
                                            && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree) && twostring_mstandard.equals(string_mstandard)
                                            && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0 && mstandard_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mstandard.equals(string_mstandard)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_mdegree.equals(string_mdegree)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct) && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0 && mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree) && twostring_mstandard.equals(string_mstandard)) {
                                        Price(i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mstandard.equals(string_mstandard) && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0 && msize_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree) && twostring_msize.equals(string_msize)) {
                                        Price(i);
                                    }
                                } else if (lstImageItem.size() > 0) {
                                    if (twostring_mproduct.equals(string_mproduct)) {
                                        Price(i);
                                    }
                                } else if (mstandard_lstImageItem.size() > 0) {
                                    if (twostring_mstandard.equals(string_mstandard)) {
                                        Price(i);
                                    }
                                } else if (mdegree_lstImageItem.size() > 0) {
                                    if (twostring_mdegree.equals(string_mdegree)) {
                                        Price(i);
                                    }
                                } else {
                                    Price(i);
                                }
                            }
                        }
                    } else {//唯一的一种情况
                        Price(i);
                    }
                }
            }
        }
    }

    /**
     * 价格
     */
    private void Price(int i) {
        // Shows variant i's store and price and makes its id the cart target. Later calls
        // overwrite earlier ones, so within one scan the last call decides what cat will post.
        drawerlayout_stock.setText("库存:\t" + FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getStore());
        drawerlayout_price.setText("￥" + FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getPrice());
        Sum_id = FlowersDataPersistence.mProduct_detailsBean.getData().getProductSet().get(i).getId();//last
    }

    /**
     * 初始化抽屉监听
     */
    private void initEvent() {
        // The toggle uses the launcher icon as its drawable and the open and close strings; both
        // overrides only call super.
        ActionBarDrawerToggle drawerbar = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_launcher, R.string.open,
                R.string.close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };
        // setDrawerListener replaces any listener set before, so only this toggle is notified;
        // each initRightLayout call makes a new one.
        drawerLayout.setDrawerListener(drawerbar);
    }

    /**
     * 打开右边布局
     *
     * @Title: openRightLayout
     * @return:void
     */
    public void openRightLayout() {
        // Toggles the pane: an open pane closes and a closed one opens. right_xiaoxi_layout must
        // be a drawer child of drawerLayout for these calls to accept it.
        if (drawerLayout.isDrawerOpen(right_xiaoxi_layout)) {
            drawerLayout.closeDrawer(right_xiaoxi_layout);
        } else {
            drawerLayout.openDrawer(right_xiaoxi_layout);
        }
    }

    /**
     * Adds a standard value once, using a linear scan for duplicates. The first value into an
     * empty list becomes string_mstandard and prices variant i. Every call resets the selection to
     * entry 0 and notifies standardadapter. The scans only reach this for an offered standard
     * group, and handler message 3 created that group's adapter.
     */
    private void standard_(String string, int i) {
        boolean there = true;
        if (mstandard_lstImageItem.size() > 0) {
            for (int u = 0; u < mstandard_lstImageItem.size(); u++) {
                if (mstandard_lstImageItem.get(u).toString().equals(string)) {
                    there = false;
                    break;
                }
            }
            if (there) {
                mstandard_lstImageItem.add(string);
            }
        } else {
            string_mstandard = string;
            mstandard_lstImageItem.add(string);
            Price(i);
        }
        // Reset after every add, even a duplicate, so the selection always points at entry 0 of
        // the rebuilt list.
        int_mstandard = 0;
        MyApplication.getInstance().setStandard_id(0);
        standardadapter.notifyDataSetChanged();
    }

    private void mdegree_(String string, int i) {
        // Records this variant's degree first, so later size and color checks in the same scan
        // compare against it even when the value is a duplicate.
        twostring_mdegree = string;
        boolean there = true;
        if (mdegree_lstImageItem.size() > 0) {
            for (int u = 0; u < mdegree_lstImageItem.size(); u++) {
                if (mdegree_lstImageItem.get(u).toString().equals(string)) {
                    there = false;
                    break;
                }
            }
            if (there) {
                mdegree_lstImageItem.add(string);
            }
        } else {
            string_mdegree = string;
            mdegree_lstImageItem.add(string);
            Price(i);
        }
        int_mdegree = 0;
        MyApplication.getInstance().setDegree_id(0);
        degreeadapter.notifyDataSetChanged();
    }

    /**
     * Same as mdegree_ for sizes: it stores twostring_msize, adds the value once, and on the first
     * add sets string_msize and prices variant i.
     */
    private void msize_(String string, int i) {
        twostring_msize = string;
        boolean there = true;
        if (msize_lstImageItem.size() > 0) {
            for (int u = 0; u < msize_lstImageItem.size(); u++) {
                if (msize_lstImageItem.get(u).toString().equals(string)) {
                    there = false;
                    break;
                }
            }
            if (there) {
                msize_lstImageItem.add(string);
            }
        } else {
            string_msize = string;
            msize_lstImageItem.add(string);
            Price(i);
        }
        int_size = 0;
        MyApplication.getInstance().setSize(0);
        sizeadapter.notifyDataSetChanged();
    }

    /**
     * Same pattern for colors, with no selection string or twostring_ field to update; the first
     * color added prices variant i.
     */
    private void mcolor_(String string, int i) {
        boolean there = true;
        if (mcolor_lstImageItem.size() > 0) {
            for (int u = 0; u < mcolor_lstImageItem.size(); u++) {
                if (mcolor_lstImageItem.get(u).toString().equals(string)) {
                    there = false;
                    break;
                }
            }
            if (there) {
                mcolor_lstImageItem.add(string);
            }
        } else {
            mcolor_lstImageItem.add(string);
            Price(i);
        }
        int_color = 0;
        MyApplication.getInstance().setColor(0);
        coloradapter.notifyDataSetChanged();
    }

    /**
     * 种类标识,gridview的点击事件
     */
    class product_gridview implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
            // arg2 is the tapped position, an index into lstImageItem. This listener does not
            // store the index in MyApplication itself; Product_gridview does that before
            // notifying.
            string_mproduct = lstImageItem.get(arg2).toString();
            int_product = arg2;
            Product_gridview();//种类选择
        }
    }

    /**
     * 开放程度标识,gridview的点击事件
     */
    class mdegree_gridview implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
            // The index goes into MyApplication and the adapter is refreshed before the rescan,
            // which then rebuilds only the size and color lists.
            MyApplication.getInstance().setDegree_id(arg2);
            degreeadapter.notifyDataSetChanged();
            string_mdegree = mdegree_lstImageItem.get(arg2).toString();
            int_mdegree = arg2;
            Degree_gridview();//开放程度
        }
    }

    /**
     * 花材标准,gridview的点击事件
     */
    class mstandard_gridview implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
            // Stored and refreshed before Standard_gridview, which rebuilds the degree, size and
            // color lists.
            MyApplication.getInstance().setStandard_id(arg2);
            standardadapter.notifyDataSetChanged();
            string_mstandard = mstandard_lstImageItem.get(arg2).toString();
            int_mstandard = arg2;
            Standard_gridview();//花材标准选择
        }
    }

    /**
     * 大小标识,gridview的点击事件
     */
    class msize_gridview implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
            // Stored and refreshed before Size_gridview, which rebuilds only the color list.
            MyApplication.getInstance().setSize(arg2);
            sizeadapter.notifyDataSetChanged();
            string_msize = msize_lstImageItem.get(arg2).toString();
            int_size = arg2;
            Size_gridview();//大小选择
        }
    }

    /**
     * 颜色标识,gridview的点击事件
     */
    class mcolor_gridview implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
            // No name is stored for color; Color_gridview reads it from mcolor_lstImageItem at
            // int_color.
            MyApplication.getInstance().setColor(arg2);
            coloradapter.notifyDataSetChanged();
            int_color = arg2;
            Color_gridview();//颜色选择
        }
    }

    /**
     * Created with the activity, so its messages run on the looper of the thread that constructed
     * it. DrawerLayoutBinding posts the values 1 to 5, one for each offered group.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case sets that group's MyApplication index to 0, in step with the entry 0
            // chosen in DrawerLayoutBinding. It then wraps the group's list in a new adapter and
            // attaches the tap listener; other values are ignored.
            switch (msg.what) {
                case 1:
                    MyApplication.getInstance().setProdct(0);
                    productadapter = new ProductAdapter(DetailsHome.this, lstImageItem);
                    product_gridview.setAdapter(productadapter);
                    product_gridview.setOnItemClickListener(new product_gridview());
                    break;
                case 2:
                    MyApplication.getInstance().setDegree_id(0);
                    degreeadapter = new DegreeAdapter(DetailsHome.this, mdegree_lstImageItem);
                    mdegree.setAdapter(degreeadapter);
                    mdegree.setOnItemClickListener(new mdegree_gridview());
                    break;
                case 3:
                    MyApplication.getInstance().setStandard_id(0);
                    standardadapter = new StandardAdapter(DetailsHome.this, mstandard_lstImageItem);
                    mstandard.setAdapter(standardadapter);
                    mstandard.setOnItemClickListener(new mstandard_gridview());
                    break;
                case 4:
                    MyApplication.getInstance().setSize(0);
                    sizeadapter = new SizeAdapter(DetailsHome.this, msize_lstImageItem);
                    msize.setAdapter(sizeadapter);
                    msize.setOnItemClickListener(new msize_gridview());
                    break;
                case 5:
                    MyApplication.getInstance().setColor(0);
                    coloradapter = new ColorAdapter(DetailsHome.this, mcolor_lstImageItem);
                    mcolor.setAdapter(coloradapter);
                    mcolor.setOnItemClickListener(new mcolor_gridview());
                    break;
            }
        }
    };
}
