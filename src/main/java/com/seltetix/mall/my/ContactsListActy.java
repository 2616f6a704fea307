package com.seltetix.mall.my;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.seltetix.base.adapter.ContactsListAdapter;
import com.seltetix.base.api.HttpApi;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.info.ContactInfo;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.PinyinUtils;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.AlphabetScrollBar;
import com.seltetix.base.widget.ContactsListView;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the phone book, uploads it through contactInfo, and lists the returned contacts by pinyin.
 * Registered users open their home page; everyone else gets an SMS invite.
 */
public class ContactsListActy extends BaseActy {
	private ContactsListAdapter m_listadapter;// 列表适配器
	private ContactsListView m_contactslist;// 列表控件
	private TextView m_listEmptyText;// 为空时提示
	private AlphabetScrollBar m_asb;// 字母滚动表
	private TextView m_letterNotice;// 中间字母提示
	private List<Persons> persons = new ArrayList<>();
	private TextView ac_tv_zimu;
	/**
	 * The what-code that HttpApi posts back to mHandler when the contacts upload finishes;
	 * handleMessaged matches on it.
	 */
	private final int CODE_CONTACT_OK = 18;
	private ContactInfo contactInfo = new ContactInfo();
	private String contentStr;

	@Override
	public void handleMessaged(Message msg) {
		switch (msg.what) {
		// 上传通讯录后的返回结果
		case CODE_CONTACT_OK:
			// The status code is compared as a string. Any other value only shows the server's
			// message and leaves the list unbound.
			if ("200".equals(contactInfo.requestStatusCode())) {
				persons = contactInfo.getContactJsonZ();
				// ScrollBarListener jumps to the first entry whose PY starts with the touched
				// letter, so the list bound below must be in pinyin order.
				Collections.sort(contactInfo.getContactJsonZ(), new ComparatorPY());
				bindView();
			} else {
				CustomToast.showToast(appContext, contactInfo.getStatusMsg());
			}
			break;
		default:
			break;
		}
		super.handleMessaged(msg);
		// Runs for every message, closing the progress dialog opened before the upload.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_contacts);
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
		baseDataSpf.edit().putString("false", "true").commit();
		// Looked up before getContacts because an empty phone book makes getContacts show this
		// view.
		ac_tv_zimu = (TextView) findViewById(R.id.ac_tv_zimu);

		getContacts();

		findView();
	}

	private void findView() {
		initTitleBar(R.id.act_tb_titlebar, "邀请通讯录好友", null, " ");
		skinChange(null, titleBar);

		m_asb = (AlphabetScrollBar) findViewById(R.id.ac_as_alphabetscrollbar);
		m_asb.setOnTouchBarListener(new ScrollBarListener());

		m_letterNotice = (TextView) findViewById(R.id.ac_tv_letternotice);
		m_asb.setTextView(m_letterNotice);

		m_listEmptyText = (TextView) findViewById(R.id.ac_tv_nocontacts_notice);
	}

	private class ScrollBarListener implements AlphabetScrollBar.OnTouchBarListener {
		@Override
		public void onTouch(String letter) {
			WWLog.e("", "===letter==" + letter);
			if (m_contactslist == null) {
				return;
			}
			// Scans from the top and stops at the first match, which is the start of that letter's
			// group in a sorted list. Each PY must be non-empty for substring(0, 1).
			for (int i = 0; i < persons.size(); i++) {
				if (persons.get(i).PY.substring(0, 1).compareToIgnoreCase(letter) == 0) {
					m_contactslist.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * 自定义comparator,按拼音排序
	 * 注意：如果函数的参数是引用类型，不要把该参数置为null，不然会抛异常——空指针异常
	 */
	public class ComparatorPY implements java.util.Comparator<Persons> {
		public int compare(Persons lhs, Persons rhs) {
			// Case-insensitive, so "zhang" and "Zhang" sort together.
			return lhs.PY.compareToIgnoreCase(rhs.PY);
		}
	}

	private void bindView() {
		m_contactslist = (ContactsListView) findViewById(R.id.ac_cl_listvew);
		m_listadapter = new ContactsListAdapter(this, persons);
		m_contactslist.setAdapter(m_listadapter);
		Intent intent = new Intent(mContext, MyHomePageActivity.class);
		m_listadapter.setOnViewClickListener(new ContactsListAdapter.OnViewClickListener() {
			@Override
			public void onViewClick(View view, Persons persons) {
				switch (view.getId()) {
				case R.id.ic_tv_ask:

					// userId 0 marks a contact who is not a user of the service; they get an SMS
					// invite instead of a profile.
					if (persons.userId != 0) {
						Intent intent = new Intent(ContactsListActy.this, MyHomePageActivity.class);
						intent.putExtra("userid", persons.userId);
						startActivity(intent);
					} else {
						contentStr = "我在星享上晒出了几张美cry了的自拍，赶紧下载星享APP我们一起玩！http://appsto.re/cn";
						// The smsto: scheme with an "sms_body" extra opens the SMS app addressed
						// to the contact, with the text already filled in.
						Uri uri = Uri.parse("smsto:" + persons.Number);
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						it.putExtra("sms_body", contentStr);
						startActivity(it);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// 换肤
		skinChange(null, titleBar);
		super.onResume();
	}

	public void getContacts() {
		final ContentResolver contentResolver = getContentResolver();// 内容提供者解析者对象

		// 1.查询所有电话号码记录
		final Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		try {
			final int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
			final int displayNameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

			final int NumberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			// 2.遍历每一条记录
			while (cursor.moveToNext()) {
				Persons person = new Persons();
				final String id = cursor.getString(idColumn);
				// 3.1.返回姓名
				person.Name = cursor.getString(displayNameColumn);
				person.PY = PinyinUtils.getPingYin(person.Name);// 名字转成拼音
				person.FisrtSpell = PinyinUtils.getFirstSpell(person.Name);// 获取每个联系人姓名的首字母
				// 3.2.返回号码
				person.Number = cursor.getString(NumberColumn);
				// 把取得的联系人信息添加到list
				WWLog.v("huahua", "名字:" + person.Name + "号码:" + person.Number + "姓名首字母:" + person.FisrtSpell);
				persons.add(person);
			}
			// An empty phone book skips the upload entirely, so no CODE_CONTACT_OK message and no
			// dialog follow.
			if (persons.size() == 0) {
				CustomToast.showToast(appContext, "当前通讯录暂无好友，请添加之后尝试");
				ac_tv_zimu.setVisibility(View.VISIBLE);
			} else {
				contactInfo.setContactJson(persons);
				pdShow("...");
				HttpApi.getInstance().doActionWithMsg(contactInfo, mHandler, CODE_CONTACT_OK);
			}
		} catch (Exception e) {
			CustomToast.showToast(appContext, "获取联系人失败，请稍后重试");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public boolean isStrInString(String bigStr, String smallStr) {
		// Case-insensitive substring test; neither argument may be null.
		return bigStr.toUpperCase().indexOf((smallStr.toUpperCase())) > -1;
	}

	// 联系人对象
	public static class Persons {

		public String Name; // 姓名
		public String PY;// 拼音翻译
		public String FisrtSpell;// 姓名首字母（用于筛选）
		public String Number;// 号码
		public int userId = 0;// 服务里id为0是非星享用户，其他则为星享用户
		public String headPic;
		public String userNickname;
		public String headPicF;
	}

}
