/*
 * Binds saved bank cards into rows and reports taps on the row and on its button to an OnItem
 * listener. Each row shows a bank logo loaded with Glide, the account bank, the card type and the
 * last four digits of the card number. Two helpers stand apart from binding. returnBitMap
 * downloads an image over HTTP into a Bitmap. getImageToChange walks a bitmap's pixels, fades the
 * alpha of its lower half, and leaves the last computed color in the static field color.
 */
package com.talrizo.kanjian.adapter.l_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.bean.BankBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.ViewHdoel> {
    /**
     * Shared by all instances; getImageToChange overwrites it for each pixel and returns its final
     * value.
     */
    private static int color;
    private Context context;
    private List<BankBean.BankCardEntitiesBean> list;

    public BankAdapter(Context context, List<BankBean.BankCardEntitiesBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHdoel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHdoel(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_my_bank, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHdoel hdoel, final int i) {
        hdoel.mRl.setBackgroundResource(R.drawable.my_rl_bank);
        hdoel.mTxYhk.setText("中国工商银行");
        // The cast needs my_rl_bank to resolve to a GradientDrawable, such as a shape drawable;
        // any other drawable type throws ClassCastException.
        GradientDrawable background = (GradientDrawable) hdoel.mRl.getBackground();

        hdoel.mRl.setBackgroundResource(R.drawable.my_rl_bank);
        hdoel.mTxYhk.setText("中国招商银行");
        GradientDrawable background1 = (GradientDrawable) hdoel.mRl.getBackground();

        // Concatenation turns a null image URL into the text "null"; that load fails and shows
        // ic_launcher instead. Corners are rounded with radius 30 and no margin.
        Glide.with(context).load("" + list.get(i).getBankImage()).error(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0))).into(hdoel.mImYh);
        //银行卡号赋值
        String s = list.get(i).getBankCard();
        // Keeps the last four characters, so "1234567812345678" becomes "5678". A number shorter
        // than four characters throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        String substring = s.substring(s.length() - 4, s.length());
        hdoel.mTxCard.setText(substring);
        hdoel.mTxYhk.setText("" + list.get(i).getAccountOpeningBank());

        hdoel.mTxCxk.setText(list.get(i).getBankType());

        // The button and the row report through different callbacks, onClick and onClick1, with
        // the same position; onItem must be set before either is tapped.
        hdoel.mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onClick(i);
            }
        });
        hdoel.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.onClick1(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    OnItem onItem;

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public interface OnItem {
        void onClick(int i);

        void onClick1(int i);
    }

    class ViewHdoel extends RecyclerView.ViewHolder {


        private ImageView mImYh;
        private TextView mTxYhk;
        private TextView mTxCxk;
        private TextView mTxCard;
        private TextView mTxTs;
        private RelativeLayout mRl;
        private Button mBt;

        public ViewHdoel(@NonNull View itemView) {
            super(itemView);
            mImYh = (ImageView) itemView.findViewById(R.id.im_yh);
            mTxYhk = (TextView) itemView.findViewById(R.id.tx_yhk);
            mTxCxk = (TextView) itemView.findViewById(R.id.tx_cxk);
            mTxCard = (TextView) itemView.findViewById(R.id.tx_card);
            mTxTs = (TextView) itemView.findViewById(R.id.tx_ts);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mBt = (Button) itemView.findViewById(R.id.bt);
        }
    }


    /**
     * Blocks until the download finishes, so it must run off the main thread, where Android
     * rejects network access. Returns null for a malformed URL, an I/O failure, or data
     * BitmapFactory cannot decode.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据一张图片，来给一个Bitmap来设置颜色。
     */
    public static int getImageToChange(Bitmap resource) {
        // resource must have a positive width and height, since Bitmap.createBitmap rejects zero
        // sizes.
        int alpha;
        // 2、创建等高的位图
        Bitmap bit = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_4444);
        // 3、遍历图片的每一个像素点，来修改颜色
        int width = resource.getWidth();
        int height = resource.getHeight();
        // Walks row by row, each from left to right, so the last pixel visited is the bottom-right
        // one.
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                color = resource.getPixel(w, h);
                int green = Color.green(color);
                int red = Color.red(color);
                int blue = Color.blue(color);
                alpha = Color.alpha(color);

                // Only rows strictly past the middle fade, so with height 800 row 400 keeps its
                // own alpha.
                if (Float.valueOf(h) / Float.valueOf(height) > 0.5f) {
                    // Replaces the pixel's alpha with one that drops by 255 over 375 rows below
                    // the middle. With height 800 and h 600, (600 - 400) / 375 * 255 = 136, so
                    // alpha is 119; it reaches 0 from row 775 on.
                    alpha = Math.max(0, 255 - (int) ((Float.valueOf(h) - Float.valueOf(height) / 2) / Float.valueOf(375) * 255));
                }

                color = Color.argb(alpha, red, green, blue);
                bit.setPixel(w, h, color);
            }
        }
        // Returns only the color computed for the last pixel visited.
        return color;
    }

}
