/*
 * Shows a door-opening QR code for the stored user, next to the user's photo, name, housing text
 * and a sex icon, all read from preferences. onCreate records the current brightness mode and
 * level, then forces full brightness; onDestroy restores the recorded state. initData encodes
 * CALLINFO joined to AppName with Create2DCode, keeps the plain bitmap in qrBitmap, and starts
 * GetImageCacheAsyncTask to fetch the photo. When that task finishes, it sets ivQrcode to either
 * the plain code or the code with the photo centred on it by addLogo.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mitenix.util.BrightnessTools;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.view.CircleImageView;

import java.io.File;
import java.util.Hashtable;

public class QrCodeDoorActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private CircleImageView civUser;
    private ImageView ivQrcode;
    private TextView tvUsername;
    private TextView tvAddress;
    private ImageView ivSex;
    private boolean isAuto;
    private int currentBrightness;
    private Bitmap qrBitmap;
    private final static String AppName = "笑脸开门智慧社区服务平台是示例软件集团的一款智慧社区的应用app。";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_door);
        initView();
        initData();
        // Both reads must come before stopAutoBrightness and setBrightness; reading afterwards
        // would capture manual mode and 255, and onDestroy would then restore those instead of the
        // user's own setting.
        isAuto = BrightnessTools.isAutoBrightness(getContentResolver());
        currentBrightness = BrightnessTools.getScreenBrightness(this);
        if (isAuto) {
            BrightnessTools.stopAutoBrightness(this);
        }
        BrightnessTools.setBrightness(this, 255);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isAuto) {
            BrightnessTools.startAutoBrightness(this);
        } else {
            BrightnessTools.setBrightness(this, currentBrightness);
        }
    }

    private void initView(){
        ivBack = (ImageView)findViewById(R.id.iv_back);
        civUser = (CircleImageView)findViewById(R.id.civ_qrcode_user);
        ivQrcode = (ImageView)findViewById(R.id.iv_qrcode);
        tvUsername = (TextView)findViewById(R.id.tv_username);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        ivSex =  (ImageView)findViewById(R.id.iv_sex);
        ivBack.setOnClickListener(this);
    }

    private void initData(){
        // photo holds only a file name, which is appended to the image server path; Glide loads it
        // into the round avatar only when the name is non-empty.
        String photo = PrefrenceUtils.getStringUser_("photo",this);
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(this)
                    .load("http://203.0.113.10:8080/images/"+photo)
                    .centerCrop()
                    .into(civUser);
        }
        String userName = PrefrenceUtils.getStringUser_("USERNAME",this);
        tvUsername.setText(userName);
        String housing = PrefrenceUtils.getStringUser_("HOUSING",this);
        tvAddress.setText(housing);
        String sex = PrefrenceUtils.getStringUser_("SEX",this);
        // Only an exact match of the stored SEX value picks the women or man drawable; any other
        // value, including an empty one, falls back to baomi.
        if (sex.equals("女")) {
            ivSex.setBackground(getResources().getDrawable(R.drawable.women));
        } else if (sex.equals("男")) {
            ivSex.setBackground(getResources().getDrawable(R.drawable.man));
        } else {
            ivSex.setBackground(getResources().getDrawable(R.drawable.baomi));
        }
        String callInfo = PrefrenceUtils.getStringUser_("CALLINFO",this);
        // The encoded text is CALLINFO, a slash, then AppName, at a requested 600x600 pixels;
        // qrBitmap is null if encoding threw.
        qrBitmap = QrCodeDoorActivity.Create2DCode(callInfo+"/"+AppName, 600, 600);
        // The task starts even when photo is empty, and ivQrcode stays blank until it completes,
        // since its onPostExecute is the only place that sets it.
        new GetImageCacheAsyncTask(this).execute("http://203.0.113.10:8080/images/"+photo);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
        }
    }

       /*生成二维码*/
    public static Bitmap Create2DCode(String str, int widthPix, int heightPix) {
        // Encodes str as UTF-8 with error correction level H (the highest) and a one-module
        // margin, then trims the white border with deleteWhite so the bitmap is only as large as
        // the code; any exception makes the method return null.
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别  L < M < Q < H
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 空白边距
            hints.put(EncodeHintType.MARGIN, 1);

            // QRCodeWriter scales modules by a whole-number factor to fit the requested size and
            // pads the rest with white, which is why the matrix is trimmed next.
            BitMatrix ecodeBitMaxtrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);// 最小尺寸
            BitMatrix matrix = deleteWhite(ecodeBitMaxtrix);// 删除白边

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // 黑色格子，255就是透明度
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        // 白色格子
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {

        }
        return null;
    }

    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // matrix是生成的二维码(有很多白边)
        //get Enclosing Rectangle == 获得包含有效区,去除二维码像素周围的空白
        int[] rec = matrix.getEnclosingRectangle();
        // getEnclosingRectangle gives left, top, width and height of the set bits; the copy starts
        // at left, top and spans width + 1 by height + 1 cells, so [10, 10, 580, 580] gives a 581
        // by 581 matrix.
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }

        return resMatrix;
    }

    /**
     * Returns null for a null src and src itself for a null logo; otherwise draws src onto a new
     * bitmap of the same size and overlays logo centred, shrunk by halving until it fits a fifth
     * of the code's width and height.
     */
    private Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);

        // logo最大为二维码宽高的五分之一
        float scale = 1f;
        // srcWidth / 5 is integer division; for a 581-pixel code the limit is 116, so a 400-pixel
        // logo tries 400, 200, then 100 and stops with scale 4.
        while (logoWidth / scale > srcWidth / 5 || logoHeight / scale > srcHeight / 5) {
            scale *= 2;
        }

        // 以中心为基准缩放，logo居中显示
        canvas.scale(1/scale, 1/scale, srcWidth/2, srcHeight/2);
        // The canvas was scaled about the bitmap centre, so drawing the logo where it would be
        // centred at full size keeps it centred after shrinking; restore then drops the scale.
        canvas.drawBitmap(logo, (srcWidth-logoWidth)/2, (srcHeight-logoHeight)/2, null);
        canvas.restore();
        return bitmap;
    }

    private class GetImageCacheAsyncTask extends AsyncTask<String,Void,File> {
        private final Context context;
        public GetImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                // Integer.MAX_VALUE for both sizes keeps the original image size, and future.get()
                // blocks this background thread until Glide finishes; any exception, including a
                // failed load, becomes a null file and thus the plain code.
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Integer.MAX_VALUE, Integer.MAX_VALUE);

                return future.get();
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                ivQrcode.setImageBitmap(qrBitmap);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            ivQrcode.setImageBitmap(addLogo(qrBitmap,bitmap));
        }
    }
}
