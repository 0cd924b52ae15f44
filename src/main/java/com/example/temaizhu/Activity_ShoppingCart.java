/*
 * Shows the shopping cart screen. onCreate hides the title bar, inflates the layout, wires the
 * views in initView and attaches an adapter that always supplies two rows. The back icon closes
 * the screen, the clear label only shows a toast, and the checkout button shows a toast and then
 * opens Activity_Payment.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Activity_ShoppingCart extends Activity implements View.OnClickListener {

    private ImageView back_shopcart;
    private TextView sc_cleanTotal;
    private ListView scListview;
    private TextView sc_price;
    private Button sc_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title-bar request above has to come before this call, because Android rejects window
        // features once content has been set.
        setContentView(R.layout.shoppingcart);

        // initView has to run after setContentView, since findViewById only finds views once the
        // layout is inflated. It also has to run before setAdapter, which needs scListview to be
        // assigned.
        initView();

        MyAdapter myAdapter = new MyAdapter(this);
        scListview.setAdapter(myAdapter);
    }


    public void initView(){
        back_shopcart = (ImageView) findViewById(R.id.back_shopcart);//返回
        back_shopcart.setOnClickListener(this);
        sc_cleanTotal = (TextView) findViewById(R.id.sc_cleanTotal);//清空
        sc_cleanTotal.setOnClickListener(this);
        sc_price = (TextView) findViewById(R.id.sc_price);//总的金额
        sc_balance = (Button) findViewById(R.id.sc_balance);//去结算
        sc_balance.setOnClickListener(this);
        scListview = (ListView) findViewById(R.id.scListview);//购物车列表
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_shopcart:
                finish();
                break;
            case R.id.sc_cleanTotal:
                Toast.makeText(this,"清空全部~",Toast.LENGTH_LONG).show();
                break;
            case R.id.sc_balance:
                Toast.makeText(this,"去结算~",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, Activity_Payment.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The adapter has no data source: getCount reports two rows and every row inflates the same
     * item layout, so the list always shows two identical rows.
     */
    private class MyAdapter  extends BaseAdapter {
        private LayoutInflater inflater;
        private ViewHolder holder;
        public MyAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when the ListView has no recycled view to hand back.
            // Otherwise the recycled row is returned as it is, because nothing is bound per
            // position.
            if(convertView== null){
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.shoppingcart_item, null);
            }

            return convertView;
        }
        private  class ViewHolder{
        }
    }
}
