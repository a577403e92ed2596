/*
 * Runs the main menu screen, which shows today's score, the viewing history, the chosen avatar and
 * the language setting, all kept in tables of the SQLite file link_web.sqlite through DataBase.
 * onCreate binds the views, reads the avatar, language, score and history in turn, and starts
 * loading a rewarded ad. The play button asks the user to watch that ad; a reward, or an earlier
 * failed load, adds one point and opens VideoActivity. Fields such as ngon_ngu, the array_ lists
 * and so_luot hold what was last read, so the language must be read before the history labels are
 * built. Each table is created if missing before it is read or written.
 */
package com.lannovel.phatvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuActivity extends AppCompatActivity {

    /**
     * array_name_ls and array_time_ls hold the name and link columns of luot_xem in table order,
     * array_index_ls holds the summary rows shown in the list, and array_chitiet holds the rows of
     * the detail view.
     */
    ArrayList<String> array_name_ls,array_index_ls,array_time_ls,array_chitiet;
    /**
     * link_anh is the path of the last PNG written by saveToGallery; link_anh1 is the path that
     * Read_avatar loaded from the database.
     */
    String link_anh="",link_anh1="";
    String uri1 = null;
    Button btn_ngon_ngu ;
    TextView txt_bang_diem;
    ImageView  img_avatar,img_shale,img_add,img_play,img_list;
    ListView lv_lichsu_play;
    String ngon_ngu ="";
    String hoi ="",traloi="",co="",khong="";
    /**
     * index_chon_ls is the history entry opened in the detail view; index_delete_ls is the entry
     * the delete dialog will remove, as a 0-based table position.
     */
    int index_chon_ls=0,index_delete_ls = 0;
    /**
     * Non-empty line count of each entry in array_time_ls, filled by SoLuot at the same indexes as
     * array_name_ls.
     */
    List<Integer> so_luot = new ArrayList<>();
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    final String TAG = "null";

    private RewardedAd mRewardedAd;
    /**
     * Set to "error" only when an ad load fails, and nothing here sets it back, so from then on
     * the play button skips the ad dialog.
     */
    String error ="null";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anhxa must run right after setContentView, because every later call reads the views it
        // binds.
        setContentView(R.layout.activity_menu);

        Anhxa();
        Read_avatar();
        // Loading only starts once the ads SDK reports it is initialized, so mRewardedAd is null
        // until then and a tap on play shows nothing.
        MobileAds.initialize(this, initializationStatus -> {
            Load_qc();

        });

        // bắt sự kiện nhận ảnh từ th viện

        ActivityResultLauncher<String> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                uri -> {
                    // A cancelled pick hands back no uri: the avatar stays as it is.
                    if (uri == null) {
                        return;
                    }
                    img_avatar.setImageURI(uri);
                    // Kept as text only; the avatar itself is stored by writing the displayed
                    // bitmap to a file.
                    uri1 = String.valueOf(uri).trim();
                    saveToGallery();
                });

        verifyStoragePermissions(MenuActivity.this);

        img_avatar.setOnClickListener(v -> Toast.makeText(MenuActivity.this,"chọn ảnh đại diện",Toast.LENGTH_LONG).show());

        // đọc ngôn ngữ đa ngôn ngữ
        Read_ngon_ngu();

        // đọc bảng điểm
        Read_bang_diem();

        //đọc lịch sử xem
        Read_ls_luot();


        //share to friend
        img_shale.setOnClickListener(v ->ChiaSe(MenuActivity.this) );

        // lựa chon ngôn ngữ
        btn_ngon_ngu.setOnClickListener(v -> Xac_nhan_doi_ngon_ngu());

        // khi bấm thì mở trang thêm video
        img_add.setOnClickListener(v -> startActivity(new Intent(MenuActivity.this, AddVideoActivity.class)));

        // xác nhận xem quảng cáo để nhận điểm

        img_play.setOnClickListener(v -> Xac_nhan_qc_diem_thuong());

        //lựa chọn avatar

        img_avatar.setOnClickListener(v -> activityResultLauncher.launch("image/*"));


        img_list.setOnClickListener(v -> startActivity(new Intent(MenuActivity.this,PlaylistActivity.class)));


        // The list shows either the history summary or one item's detail. When array_chitiet holds
        // more than one row the detail view is on screen, and any tap goes back to the summary.
        // Otherwise the tapped index selects a history entry.
        lv_lichsu_play.setOnItemClickListener((a, v, i, z) -> {

            // array_chitiet is reset to empty by Read_ls_luot and filled by Chon, so its size tells
            // which view is showing.
            if(array_chitiet.size()>1)
            {
                Read_ls_luot();
            }
            else
            {
                index_chon_ls = i;
                Chon();
            }
        });

        // In the detail view every row belongs to history entry index_chon_ls.
        lv_lichsu_play.setOnItemLongClickListener((a, v, i, l) -> {
            index_delete_ls = array_chitiet.size() > 1 ? index_chon_ls : i;
            Xacnhan_Xoa_ls();
            return true;
        });
    }

    /**
     * Loads one rewarded ad into mRewardedAd. On success it attaches callbacks that clear the
     * reference when the ad is shown and load the next ad when it is dismissed. A failed load is
     * not retried and sets error instead.
     */
    private void Load_qc() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.getMessage());
                        MenuActivity.this.mRewardedAd = null;
                        Log.d(TAG,"trên Quảng cáo Không tải được");
                        error  = "error";
                        Toast.makeText(MenuActivity.this,"Lỗi tải quảng cáo",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        MenuActivity.this.mRewardedAd = rewardedAd;
                        Log.d(TAG, "Quảng cáo được tải");


                        // The callbacks must be attached before show is called, and here they are
                        // attached as soon as the ad arrives.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad was shown.");
                                // A rewarded ad object shows only once, so the reference is
                                // cleared; the next ad is loaded once this one is dismissed.
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d(TAG, "Ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d(TAG, "Ad was dismissed.");
                                Load_qc();
                            }
                        });

                    }
                });
    }

    /**
     * Shows the ad only if one is loaded; otherwise the tap is logged and no point is given. The
     * point is added only in the reward callback, so closing the ad early earns nothing.
     */
    private void showRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.show(this, rewardItem -> {
                // Handle the reward.
                Log.d(TAG, "The user earned the reward.");
                // cộng điểm lần 1
                Congdiem1();
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Asks, in the current language, whether to watch an ad for a point. The dialog is skipped
     * only when a load has failed, and then the point is given at once. co and khong are shared
     * fields that each dialog overwrites before use.
     */
    private void Xac_nhan_qc_diem_thuong() {

        if(error .equalsIgnoreCase("null"))
        {
            String x="";
            if(ngon_ngu.equalsIgnoreCase("English"))
            {
                co = "YES";
                khong = "NO";
                x = "Do you agree to watch the video to continue using the application ?";
            }
            else
            {

                co = "có";
                khong = "không";
                x = "bạn có đồng ý xem video để tiếp tục sử dụng ứng dụng ?";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
            builder.setMessage(x);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton(co, (dialog, which) -> {
                showRewardedAd();
            });
            builder.setNegativeButton(khong, (dialog, which) -> Toast.makeText(MenuActivity.this, "You missed", Toast.LENGTH_LONG).show());
            builder.show();
        }
        else
        {
            Toast.makeText(MenuActivity.this,"hiển thị quảng cáo không thành công",Toast.LENGTH_LONG).show();
            Congdiem1();
        }
    }


    /**
     * Shows the last stored avatar path. With an empty table anh stays "", lastIndexOf returns -1,
     * and the layout's default image remains. Only paths containing "Avatar", the suffix
     * saveToGallery always adds, are decoded.
     */
    private void Read_avatar()
    {
            String anh = "";
            DataBase dataBase1 = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
            dataBase1.QueryData("CREATE TABLE IF NOT EXISTS Imagesavatar(Id INTEGER PRIMARY KEY AUTOINCREMENT, link VACHAR(150) )");
            Cursor dataSource = dataBase1.GetData("SELECT * FROM Imagesavatar ");
            // Loops to the last row, so the newest entry wins if the table has more than one.
            while (dataSource.moveToNext()) {
                anh = dataSource.getString(1);
            }
            dataSource.close();
            dataBase1.close();

            if (anh.lastIndexOf("Avatar") != -1) {
                link_anh1 = anh.trim();
                Bitmap bitmap = BitmapFactory.decodeFile(link_anh1);
                img_avatar.setImageBitmap(bitmap);
            }

    }
    /**
     * Writes the avatar now on screen to a PNG in the Download folder of external storage, then
     * records its path through Saveavatar. The cast expects setImageURI to have produced a
     * BitmapDrawable.
     */
    private void saveToGallery() {
        BitmapDrawable draw = (BitmapDrawable) img_avatar.getDrawable();
        Bitmap bitmap = draw.getBitmap();
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/Download");
        String filename = String.format("%d.png", System.currentTimeMillis());
        // A clock value of 1234 gives the name "1234.pngAvatar.png"; the "Avatar" part is what
        // Read_avatar looks for.
        filename = filename +"Avatar.png";
        link_anh = folder+ "/"+filename;
        File file = new File(folder, filename);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
        } catch (Exception e) {
            // The file cannot be opened: nothing is saved and no path is recorded.
            e.printStackTrace();
            return;
        }
        // Quality 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        try {
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the file was opened, so the database never points at a file that was
        // not created.
        Saveavatar();

    }
    /**
     * Keeps exactly one row in Imagesavatar: all rows are deleted, then the new link_anh is
     * inserted.
     */
    private void Saveavatar() {
        DataBase dataBase = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Imagesavatar(Id INTEGER PRIMARY KEY AUTOINCREMENT ,link VACHAR(150) )");
        dataBase.QueryData("DELETE FROM  Imagesavatar");
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS Imagesavatar(Id INTEGER PRIMARY KEY AUTOINCREMENT ,link VACHAR(150) )");
        dataBase.QueryData("INSERT INTO Imagesavatar VALUES(null,'" + link_anh + "')");
        dataBase.close();

    }

    // bắn sư kiên bấm nút back trên mobje
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disable back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //yêu cầu quyền truy cập vào dữ liệu điện thoại
    public void verifyStoragePermissions(Activity activity) {
        //Check permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
    // sư kiên cập nhật ngôn ngữ
    private void Xac_nhan_doi_ngon_ngu() {
        if(ngon_ngu.equalsIgnoreCase("English"))
        {
            hoi = "bạn có muốn chuyển đổi ngôn ngữ ứng dụng sang ngôn ngữ tiếng anh";
            traloi = "bạn đã bỏ qua";
            co = "CÓ";
            khong = "KHÔNG";
        }
        else
        {
            hoi = "Do you want to change the application language to Vietnamese language?";
            traloi = "You missed";
            co = "YES";
            khong = "NO";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(hoi);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(co, (dialog, which) -> {
                Update_ngon_ngu();
        });
        builder.setNegativeButton(khong, (dialog, which) -> Toast.makeText(MenuActivity.this, "You missed", Toast.LENGTH_LONG).show());
        builder.show();
    }
    /**
     * Flips ngon_ngu between "English" and "viet nam" and appends it as a new row rather than
     * replacing the old one. Read_ngon_ngu reads the last row, so the newest choice wins and the
     * table gains one row per switch. Only the button text is refreshed here; history labels
     * change the next time Read_ls_luot runs.
     */
    private void Update_ngon_ngu() {

        if(ngon_ngu.equalsIgnoreCase("English"))
        {
            ngon_ngu = "viet nam";
        }
        else
        {
            ngon_ngu = "English";
        }

        // lưu ngôn ngữ update
        DataBase dataBase = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS ngon_ngu(Id INTEGER PRIMARY KEY AUTOINCREMENT,  date VACHAR(150) )");
        dataBase.QueryData("INSERT INTO ngon_ngu VALUES(null,'" + ngon_ngu + "')");
        dataBase.close();
        Read_ngon_ngu();
    }

    //  cộng điểm
    private void Congdiem1() {

        // đọc điểm và lưu cập nhật 1 điểm
        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String date = simpleDateFormat.format(d.getTime());
        System.out.println(date);

        int diem_ = 0;
        DataBase dataBase2 = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
        dataBase2.QueryData("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        Cursor dataSource = dataBase2.GetData("SELECT * FROM diem_so1 ");
        while (dataSource.moveToNext()) {
            // Integer.parseInt throws NumberFormatException if the stored diem is not a whole
            // number.
            diem_ = Integer.parseInt(dataSource.getString(1));
        }
        dataSource.close();

        dataBase2.QueryData("DELETE FROM  diem_so1");
        dataBase2.QueryData("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        dataBase2.QueryData("INSERT INTO diem_so1 VALUES(null,'" + (diem_ + 1) + "'," + "'" + date + "')");
        dataBase2.close();

        // mở trang video
        startActivity(new Intent(MenuActivity.this, VideoActivity.class));
    }

    /**
     * Builds and shows the delete confirmation in the current language. The position is shown
     * 1-based, so index_delete_ls 0 appears as 1. Only the YES button calls Xoa_lich_su_xem.
     */
    private void Xacnhan_Xoa_ls() {
        String hoi_xoa;
        String traloi_xoa;
        if(ngon_ngu.equalsIgnoreCase("English"))
        {
            co = "YES";
            khong = "NO";
            hoi_xoa = "do you agree to remove the th element ? " ;
            traloi_xoa = " in history list"  ;
        }
        else
        {

            co = "có";
            khong = "không";
            hoi_xoa = "bạn có đồng ý xóa bỏ phần tử thứ: ";
            traloi_xoa =  " trong danh sách lịch sử";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage( hoi_xoa + (index_delete_ls + 1) + traloi_xoa  );
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(co, (dialog, which) -> {
           Xoa_lich_su_xem();
        });
        builder.setNegativeButton(khong, (dialog, which) -> Toast.makeText(MenuActivity.this, "You missed", Toast.LENGTH_LONG).show());
        builder.show();

    }

    //xóa bỏ 1 lich sử xem bất kì
    private void Xoa_lich_su_xem() {


        List<String> link= new ArrayList<>();

        List<String> name= new ArrayList<>();

        // lưu csdl xem
        DataBase dataBase = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS luot_xem(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        Cursor dataSource = dataBase.GetData("SELECT * FROM luot_xem ");
        while (dataSource.moveToNext()) {
            name.add(dataSource.getString(1));
            link.add(dataSource.getString(2));
        }
        dataSource.close();
        // index_delete_ls is a position in the summary list, which matches table order.
        name.remove(index_delete_ls);
        link.remove(index_delete_ls);

        dataBase.QueryData("DELETE FROM  luot_xem");
        dataBase.QueryData("CREATE TABLE IF NOT EXISTS luot_xem(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        for (int i =0;i<name.size();i++)
        {
            dataBase.QueryData("INSERT INTO luot_xem VALUES(null," + DatabaseUtils.sqlEscapeString(String.valueOf(name.get(i))) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(link.get(i))) + ")");
        }
        dataBase.close();


        SoLuot();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_list_item_1, array_index_ls);
        lv_lichsu_play.setAdapter(arrayAdapter);
        array_chitiet = new ArrayList<>();
        // Rebuilds every list and the adapter from the rewritten table, so the summary view is
        // showing afterwards.
        Read_ls_luot();

    }

    /**
     * Sends a plain-text share of the app's store page, whose URL is built from the package name,
     * through ACTION_SEND.
     */
    private void ChiaSe(Context context) {
        String appId = context.getPackageName();
        String Ungdung = "https://play.google.com/store/apps/details?id=" + appId;
        Intent i= new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "Nhấp vào đây để tải ứng dụng: "+Ungdung);
        i.setType("text/plain");
        context.startActivity(i);
    }
    /**
     * Sets ngon_ngu from the last row of the ngon_ngu table and shows it on the language button.
     * When the table is empty, ngon_ngu is still "" and "English" is stored as the default. Any
     * value other than "English" is treated as Vietnamese throughout this class.
     */
    private void Read_ngon_ngu() {
        // hàm này đọc và kiểm tra dữ liệu ngôn ngữ khi khởi tạo ứng dụng

        DataBase dataBase1 =new DataBase(MenuActivity.this,"link_web.sqlite",null,1);
        dataBase1.QueryData("CREATE TABLE IF NOT EXISTS ngon_ngu(Id INTEGER PRIMARY KEY AUTOINCREMENT,   date VACHAR(150) )");
        Cursor dataSource = dataBase1.GetData("SELECT * FROM ngon_ngu ");
        while (dataSource.moveToNext()){
            ngon_ngu = dataSource.getString(1);
        }
        dataSource.close();
        dataBase1.close();

        if(ngon_ngu.length()<1)
        {
            ngon_ngu = "English";
            // lưu giá trị tiếng anh
            dataBase1.QueryData("CREATE TABLE IF NOT EXISTS ngon_ngu(Id INTEGER PRIMARY KEY AUTOINCREMENT,  date VACHAR(150) )");
            dataBase1.QueryData("INSERT INTO ngon_ngu VALUES(null,'"+ ngon_ngu +"')");
            dataBase1.close();
        }
        btn_ngon_ngu.setText(ngon_ngu);
    }
    /**
     * Binds the view fields from activity_menu. Any field read before this runs is null.
     */
    private void Anhxa() {
        // hàm này khai báo các biến sử dụng
        btn_ngon_ngu  = findViewById(R.id.btn_ngon_ngu);
        txt_bang_diem = findViewById(R.id.txt_diem1);
        img_shale = findViewById(R.id.img_shale);
        img_add = findViewById(R.id.img_add);

        img_play = findViewById(R.id.img_play);
        img_list = findViewById(R.id.img_list);
        lv_lichsu_play = findViewById(R.id.lv_lichsu);

        img_avatar = findViewById(R.id.avatar);
    }




    /**
     * Rebuilds the summary view of the history: each row of luot_xem becomes "name", a blank line,
     * then the localized view count. It also resets array_chitiet to empty, which marks the
     * summary view for the click handler.
     */
    private void Read_ls_luot() {

        array_time_ls = new ArrayList<>();
        array_name_ls = new ArrayList<>();
        array_index_ls = new ArrayList<>();
        String nhan_so_luot = "";
        if(ngon_ngu.equalsIgnoreCase("English"))
        {
            nhan_so_luot = "number of views: ";
        }
        else
        {
            nhan_so_luot = "số lượt xem: ";
        }
        // hàm này đọc và liết kê các nội dung lịch sử đã xem
        DataBase dataBase1 = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
        dataBase1.QueryData("CREATE TABLE IF NOT EXISTS luot_xem(Id INTEGER PRIMARY KEY AUTOINCREMENT,name VACHAR(150),link VACHAR(150) )");
        Cursor dataSource = dataBase1.GetData("SELECT * FROM luot_xem ");
        while (dataSource.moveToNext()) {
            array_name_ls.add(dataSource.getString(1));
            // getString(2) is the link text, where each non-empty line counts as one view.
            array_time_ls.add(dataSource.getString(2).trim());
        }
        dataSource.close();
        dataBase1.close();

        // SoLuot must run after array_time_ls is refilled, because so_luot.get(i) below relies on
        // both lists having the same length and order.
        SoLuot();

        for (int i = 0; i < array_name_ls.size(); i++)
        {
            String name = array_name_ls.get(i);

            array_index_ls.add(name + "\n\n" + nhan_so_luot + so_luot.get(i));
        }


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_list_item_1, array_index_ls);
        lv_lichsu_play.setAdapter(arrayAdapter);
        array_chitiet = new ArrayList<>();

    }

    /**
     * Counts the non-empty lines of each history entry. For example "a\n\nb" splits into "a", ""
     * and "b", so the count is 2. Results go into so_luot at the same indexes as array_time_ls.
     */
    private void SoLuot() {

        so_luot.clear();
        for (int i = 0; i < array_time_ls.size(); i++) {

            int luot = 0;

            String st1 = array_time_ls.get(i);
            String temp[] = st1.split("\n");
            for(String a : temp )
            {
                if(a.length()>0)
                {
                    luot++;
                }
            }
            so_luot.add(luot);
        }

    }
    /**
     * Shows today's score and stores it back as the only row. A score saved under today's
     * yyyy/MM/dd date is kept; a score from any other day, or an empty table, shows and saves 0.
     * The date is then rewritten as today, so Congdiem1 always adds to the current day's score.
     */
    private void Read_bang_diem() {
        // đọc bảng điểm . nếu ngày hiện tại bằng ngày cũ thì giữ nguyên điểm còn khác ngày thì trả về 0;

        String time_diem="";

        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String date = simpleDateFormat.format(d.getTime());
        System.out.println(date);
        String dat = date.trim();

        int diem_ = 0;

        DataBase dataBase2 = new DataBase(MenuActivity.this, "link_web.sqlite", null, 1);
        dataBase2.QueryData("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        Cursor dataSource = dataBase2.GetData("SELECT * FROM diem_so1 ");
        while (dataSource.moveToNext()) {
            diem_ = Integer.parseInt(dataSource.getString(1));
            time_diem = dataSource.getString(2);

        }
        dataSource.close();

        if(!time_diem.trim().equalsIgnoreCase(dat))
        {
            diem_ = 0;
        }
        // For a kept score of 5 the text reads "5." at size 30.
        txt_bang_diem.setText(diem_+".");
        txt_bang_diem.setTextSize(30);

        dataBase2.QueryData("DELETE FROM  diem_so1");
        dataBase2.QueryData("CREATE TABLE IF NOT EXISTS diem_so1(Id INTEGER PRIMARY KEY AUTOINCREMENT, diem VACHAR(150), date VACHAR(150) )");
        dataBase2.QueryData("INSERT INTO diem_so1 VALUES(null,'" + diem_ + "'," + "'" + dat + "')");
        dataBase2.close();

    }

    /**
     * Switches the list to the detail view of entry index_chon_ls: a header row, then one row per
     * line of the link text, including empty lines that SoLuot skips. Even an empty link splits
     * into one "" row, so the detail view always has at least two rows, which is how the click
     * handler tells it apart. The header label is always English, whatever ngon_ngu holds.
     */
    private void Chon() {
        array_chitiet = new ArrayList<>();
        // Detail view for row index_chon_ls: the name minus its last 12 characters, its view count,
        // then one row per line of the stored link text. The name is assumed to be at least 12
        // characters long, or substring throws.
        array_chitiet.add(array_name_ls.get(index_chon_ls).substring(0, array_name_ls.get(index_chon_ls).length() - 12) + "\n" + "number of views: " + so_luot.get(index_chon_ls));
        String st1 = array_time_ls.get(index_chon_ls);
        String temp[] = st1.split("\n");
        for(String a : temp )
        {
            array_chitiet.add(a);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_list_item_1, array_chitiet);
        lv_lichsu_play.setAdapter(arrayAdapter);
    }

}
