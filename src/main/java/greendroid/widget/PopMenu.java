/*
 * Shows a string list in a drop-down popup anchored to a view and three quarters of the screen
 * wide, with one extra row at the end that switches between an add prompt and an inline editor.
 * Each showPopMenu call builds a new PopupWindow but reuses one MenuAdapter. That adapter's flags
 * (isAdd, editItem, isDel) decide which layout each row inflates, and every flag setter calls
 * notifyDataSetChanged so the list redraws. The context must be an Activity, and the editor rows
 * also cast it to TextWatcher and View.OnClickListener, so that Activity receives typing and
 * OK-button clicks. PopMenu's own afterTextChanged pushes delete-or-update mode into the adapter.
 */
package greendroid.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrilmottier.android.greendroid.R;

import java.util.ArrayList;
import java.util.List;

public class PopMenu implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,TextWatcher{
	private List<String> lists;
	private Context ctx;
	private int width;
	private PopupWindow popupWindow;
	private int popMenuAnim;
	private LayoutInflater mInflater;
	private ListView lView;
	private MenuAdapter menuAdapter;
	
	/**
	 * Animation style ids passed to the constructor; LeftIn is the default used by the two shorter
	 * constructors.
	 */
	public static final int LeftIn = R.style.popup_left_in_out;
	public static final int RightIn = R.style.popup_right_in_out;

	public PopMenu(Context ctx,List<String> lists,int popMenuAnim) {
		this.ctx = ctx;
		this.lists = lists;
		this.popMenuAnim = popMenuAnim;
		// The cast requires ctx to be an Activity; any other Context fails here with a
		// ClassCastException.
		mInflater = ((Activity)ctx).getLayoutInflater();
		// Screen width is read once, at construction; showPopMenu sizes the popup from this stored
		// value.
		width = ctx.getResources().getDisplayMetrics().widthPixels;
		// The adapter keeps this same list reference until updateList replaces it.
		menuAdapter = new MenuAdapter(ctx, lists);
	}
	public PopMenu(Context ctx,List<String> lists) {
		this(ctx,lists,PopMenu.LeftIn);
	}
	public PopMenu(Context ctx) {
		this(ctx,new ArrayList<String>());
	}
	/**
	 * 顯示PopMenu
	 */
	public void showPopMenu(View v){
		View view = mInflater.inflate(R.layout.popmenu, null);
		lView = (ListView) view.findViewById(R.id.pm_lv_listView);
		//為listView添加自己的adapter
		lView.setAdapter(menuAdapter);
		lView.setOnItemClickListener(this);
		lView.setOnItemLongClickListener(this);
		
		// The popup is three quarters of the screen width, so 1080 px gives 810 px, and its height
		// follows the list content.
		popupWindow = new PopupWindow(view,width*3/4,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background is set together with focusable and outside-touchable so that a tap outside
		// the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		//設置popupin和pupupout的動畫
		popupWindow.setAnimationStyle(popMenuAnim);
		
		//popupWindow展示
		popupWindow.showAsDropDown(v);
		
	}
	private String beforeTextChanged,afterTextChanged;
	private boolean isAdd,isDelect;
	public class MenuAdapter extends BaseAdapter{
		
		private List<String> lists;
		private Context con;
		/**
		 * Starts true, so the trailing row shows the editor until update() or setAdd(false) turns
		 * it back into the add prompt.
		 */
		private boolean isAdd = true;
		private boolean isDel = true;
		private boolean isCategoryTo = false;
		private int editItem = -1;//-1:未编辑，大于等于0：第N+1个编辑
		private InputMethodManager imm;
		private SharedPreferences spf;
		private Context ctx;
		private String curBookCategroy;
		public MenuAdapter(Context ctx,List<String> lists) {
			this.ctx = ctx;
			this.con = ctx;
			this.lists = lists;
			
		}
		public void updateList(List<String> lists){
			this.lists = lists;
			update();
		}
		public void update(){
			// Returns to the plain list: the trailing row becomes the add prompt and no row is in
			// edit mode.
			isAdd = false;
			isCategoryTo = false;
			editItem = -1;
			notifyDataSetChanged();
		}
		private String afterTextChange;
		/**
		 * With isDel true, the edited row shows the stored item with a red delete button. With
		 * false, it shows afterTextChange with an update button, so afterTextChange must be
		 * non-null then.
		 */
		public void setDelOrUpdate(boolean isDel,String afterTextChange){
			this.isDel = isDel;
			this.afterTextChange = afterTextChange;
			notifyDataSetChanged();
		}
		public void setAdd(boolean isAdd){
			System.out.println("CategoryAdapter中："+"isAdd为："+isAdd);
			this.isAdd = isAdd;
			notifyDataSetChanged();
		}
		
		public void setEditItem(int editItem) {
			System.out.println("CategoryAdapter中："+"setEditItem为："+editItem);
			this.editItem = editItem;
			notifyDataSetChanged();
		}
		public void setCategoryTo(boolean isCategoryTo,String curBookCategroy) {
			this.isCategoryTo = isCategoryTo;
			this.curBookCategroy = curBookCategroy;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// There is one row more than the list holds, and index lists.size() is the trailing
			// add/edit row; three names give four rows.
			return lists.size()+1;
		}

		@Override
		public View getItem(int position) {
			View v = null;
			EditText eText = null;
			Button ok = null;
			// The trailing row is tested first, so an editItem equal to lists.size() is drawn by
			// this branch rather than the edit branch.
			if(position == lists.size()){
				if(isAdd){
					v = mInflater.inflate(R.layout.popmenu_edit, null);//加入编辑界面
					eText = (EditText)v.findViewById(R.id.pe_et_name);
					ok = (Button)v.findViewById(R.id.pe_btn_ok);
					// Whatever view currently holds focus gives it up, so that the new EditText
					// can take it.
					View vv = ((Activity)con).getCurrentFocus();
					if(vv!=null){
						vv.clearFocus();
					}
					eText.requestFocus();//获取EditText焦点
					// Typing and OK-button clicks go to the hosting Activity, which must implement
					// both TextWatcher and View.OnClickListener.
					eText.addTextChangedListener((TextWatcher)con);
					eText.setOnClickListener(onClickListener);
					ok.setOnClickListener((View.OnClickListener)con);
				}else{
					v = mInflater.inflate(R.layout.popmenu_add, null);//加入添加界面
				}
				
			}else if(position == editItem){
				v = mInflater.inflate(R.layout.popmenu_edit, null);//加入编辑界面
				eText = (EditText)v.findViewById(R.id.pe_et_name);
				ok = (Button)v.findViewById(R.id.pe_btn_ok);
				View vv = ((Activity)con).getCurrentFocus();
				if(vv!=null){
					vv.clearFocus();
				}
				eText.requestFocus();//获取EditText焦点
				eText.addTextChangedListener((TextWatcher)con);
				eText.setOnClickListener(onClickListener);
				ok.setOnClickListener((View.OnClickListener)con);
				if(isDel){
					// The row is pre-filled with the current item and the cursor is placed after
					// its last character; a six-letter name puts it at index 6.
					String ss = lists.get(position);
					eText.setText(ss);//注意要设置光标位置
					eText.setSelection(ss.length());
					ok.setText("删除");
					ok.setBackgroundColor(Color.RED);
				}else{
					eText.setText(afterTextChange);//注意要设置光标位置
					eText.setSelection(afterTextChange.length());
					ok.setText("修改");
				}
			}else{
				v = mInflater.inflate(R.layout.popmenu_item, null);//加入类别条目界面
				TextView name = (TextView) v.findViewById(R.id.pi_tv_name);
				name.setText(lists.get(position));
			}
			return v;
		}
		View.OnClickListener onClickListener = new View.OnClickListener() {
			/**
			 * 点击时让EditText获取焦点
			 */
			@Override
			public void onClick(View v) {
				System.out.println("CategoryAdapter中onClickListener：-----------：");
				v.requestFocus();
			}
		};

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			return getItem(position);
		}
		
	}

	/**
	 * Returning false leaves long clicks unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		afterTextChanged = s.toString();
		System.out.println("BookShelf中afterTextChanged为："+afterTextChanged);
		if(!isAdd){
        	// Unchanged text leaves the edited row offering deletion of the old value; any
        	// difference switches it to update mode with the new text.
        	if(afterTextChanged.equals(beforeTextChanged)){
        		isDelect = true;
        		menuAdapter.setDelOrUpdate(isDelect,beforeTextChanged);
        	}else{
        		isDelect = false;
        		menuAdapter.setDelOrUpdate(isDelect,afterTextChanged);
        	}
    	}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		System.out.println("BookShelf中beforeTextChanged为："+s);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		System.out.println("BookShelf中onTextChanged为："+s);
	}
}
