/*
 * Shows the wallet screen. The balance TextView is handed to IntMutiUtils.indexExchangeInfo with
 * the "qianbao" key on create and again on every resume. Tapping aqb_tv_tixian opens
 * HongBaoDetailActy. When a result for request code RESULT comes back OK, the returned amount is
 * subtracted from the displayed balance. If that difference would be negative, the balance is
 * requested again instead. showSureDialog offers a path to AuthenticationActy.
 */
package com.seltetix.mall.my.zuanshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltetix.base.dialog.MyDialog;
import com.seltetix.base.utils.IntMutiUtils;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.AuthenticationActy;
import com.tencent.qcloud.suixinbo.utils.SxbLog;

import java.math.BigDecimal;

public class QianBaoActy extends BaseActy {

	private Intent intentc;
	private TextView aqb_tv_money;
	private TextView aqb_tv_tixian;
	private TextView aqb_tv_chongzhi;
	private static final int RESULT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_qianbao);
		findViews();
		IntMutiUtils.indexExchangeInfo("qianbao", aqb_tv_money);

	}

	private void findViews() {
		initTitleBar(R.id.aqb_tb_titlebar, "我的钱包", null, " ");
		skinChange(null, titleBar);

		aqb_tv_money = (TextView) findViewById(R.id.aqb_tv_money);
		aqb_tv_tixian = (TextView) findViewById(R.id.aqb_tv_tixian);
		aqb_tv_tixian.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		skinChange(null, titleBar);

		WWLog.e("", "onResume---signMoney");
		IntMutiUtils.indexExchangeInfo("qianbao", aqb_tv_money);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK){
			SxbLog.e("BaseActivity", "onActivityResult->failed for request: " + requestCode + "/" + resultCode);
		}else{
			switch(requestCode){
				case RESULT:
					// Parses the text after "￥". For "￥100.50" with a result of "20", the new
					// balance is 80.50, shown as "80.50". The next time, indexOf returns -1 and -1
					// + 1 = 0, so the whole text is parsed.
					BigDecimal moneyaA = new BigDecimal(aqb_tv_money.getText().toString().substring(aqb_tv_money.getText().toString().indexOf("￥") + 1));
					BigDecimal moneyaB = new BigDecimal(data.getStringExtra("result"));

					BigDecimal signMoney = moneyaA.subtract(moneyaB);
					WWLog.e("", "signMoney" + signMoney);

					// A negative difference is never displayed. The balance is requested again
					// through indexExchangeInfo instead.
					if (signMoney.compareTo(new BigDecimal(0))==-1){
						WWLog.e("", "小于0---signMoney" + signMoney);
						IntMutiUtils.indexExchangeInfo("qianbao", aqb_tv_money);
					}else{
						WWLog.e("", "正确---signMoney" + signMoney);

						aqb_tv_money.setText( signMoney.toString() );
					}
					break;
			}
			super.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.aqb_tv_tixian:
				intentc = new Intent(mContext,HongBaoDetailActy.class);
				startActivity(intentc);

				break;
			default:
				break;
		}
		super.onClick(v);
	}


	/**
	 * Confirm opens AuthenticationActy and then dismisses the dialog. Cancel only dismisses it.
	 */
	public   void showSureDialog(){
		final MyDialog customDialog = Util.getDialog(mContext, "提示", "只有通过认证的用户才能提现哦，是否立即认证?", "确认", "取消");
		customDialog.setOnClickListener(R.id.ok, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentc = new Intent(mContext, AuthenticationActy.class);
				startActivity(intentc);
				customDialog.dismiss();
			}
		});
		customDialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		customDialog.show();
	}
}
