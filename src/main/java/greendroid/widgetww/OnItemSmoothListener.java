/*
 * Abstract ListView touch listener for two-step swipe-to-delete. Each touch records the list, the
 * hit row, its position and the list's click listener, then passes the event to a GestureDetector.
 * A long rightward fling moves an item's counter in keysMap from 0 to 1 (preparDelete) and then
 * from 1 to 2 (beforeDoDelete). A leftward fling moves it from 1 back to 0 (cancelDelete).
 * beforeDoDelete plays a raw sound resource on a background thread, slides the row off screen, and
 * then calls doDelete. Subclasses supply the three delete callbacks.
 */
package greendroid.widgetww;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrilmottier.android.greendroid.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class OnItemSmoothListener implements View.OnTouchListener, Serializable {

	/**
	 * Codes returned by getItemState. They differ from the 0 to 2 counters stored in keysMap.
	 */
	public static final int prepareRemove = 35;
	public static final int remove = 18;
	public static final int cancelRemove = 52;
	private int SCREEN_W = 0;
	private Context ctx;
	private Animation outAnimation = null;
	private AudioTrack audioTrack = null;
	private AudioManager am = null;
	private float mFlingSpeed = 500;
	private View itemView;
	private ListView listView;
	private int position;
	private AdapterView.OnItemClickListener listener;
	private int ringId = R.raw.click;
	/**
	 * Keyed by adapter item object, so an item's swipe state follows the item through equals and
	 * hashCode rather than its row position.
	 */
	private Map<Object, Integer> keysMap=new HashMap<Object, Integer>();

	/**
	 * No entry or counter 0 gives cancelRemove, 1 gives prepareRemove and 2 gives remove.
	 */
	public int getItemState(Object itemObject) {
		int state ;
		if(keysMap.get(itemObject)==null){
			return cancelRemove;
		}else{
			switch (keysMap.get(itemObject)) {
			case 1:
				state=prepareRemove;
				break;	
			case 2:
				state=remove;
				break;
			default:
				state=cancelRemove;
				break;
			}
		}
		
		return state;
	}

	public OnItemSmoothListener() {
		this(R.raw.click);
	}

	public OnItemSmoothListener(int ringId) {
		this.ringId = ringId;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The listener must be attached to a ListView, or this cast throws ClassCastException.
		listView = (ListView) v;
		ctx = v.getContext();
		SCREEN_W = ctx.getResources().getDisplayMetrics().widthPixels;
		am = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		AdapterView.OnItemClickListener current = listView.getOnItemClickListener();
		// While the delete animation runs, the list's listener is null. Skipping null keeps the
		// saved listener so it can be restored when the animation ends.
		if (current != null) {
			this.listener = current;
		}
		this.itemView = getHitView(event);
		this.position = getHitPosition(event);
		System.out.println("OnItemSmoothListener中：position为：" + position);
		boolean returnGesture = mGesture.onTouchEvent(event);
		System.out.println("OnSmoothListener中：returnGesture为：" + returnGesture + ";--Action为：" + event.getAction());
		// Returns false so the list still scrolls and handles clicks itself.
		return false;
	}


	private GestureDetector mGesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
		public boolean onDown(MotionEvent e) {
			System.out.println("手势中onDown-------------1");

			return false;
		}

		public boolean onSingleTapUp(MotionEvent e) {
			System.out.println("手势中singleTapUp-------------2");
			return false;
		}

		// A right fling first prepares the item for removal, a second one deletes it;
		// a left fling on a prepared item cancels.
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// itemView and position come from the same hit test, so when itemView is set, position
			// is a valid item row.
			if (itemView != null) {
				Integer clickTime = keysMap.get(listView.getAdapter().getItem(position));
				if (clickTime == null) {
					System.out.println("OnItemSmoothListener中clickTime为：" + (clickTime));
					keysMap.put(listView.getAdapter().getItem(position), 0);
					clickTime = 0;
				}

				int width = listView.getWidth();
				int fifth = width / 5;
				// A right swipe needs more than 160 px of horizontal travel and less upward drift
				// than the row height. For example, x going from 100 to 300 gives 200, which
				// qualifies.
				if (e2.getX() - e1.getX() > 160 && e1.getY() - e2.getY() < itemView.getMeasuredHeight()) {
					if (clickTime == 0) {
						clickTime++;
						keysMap.remove(listView.getAdapter().getItem(position));
						keysMap.put(listView.getAdapter().getItem(position), clickTime);
						preparDelete(itemView, position);
					} else if (clickTime == 1) {
						clickTime++;
						keysMap.remove(listView.getAdapter().getItem(position));
						keysMap.put(listView.getAdapter().getItem(position), clickTime);
						beforeDoDelete();
					}

					return false;
				} else if (e1.getX() - e2.getX() > 160 && e2.getY() - e1.getY() < itemView.getMeasuredHeight()) {
					if (clickTime == 1) {
						clickTime--;
						keysMap.remove(listView.getAdapter().getItem(position));
						keysMap.put(listView.getAdapter().getItem(position), clickTime);
						cancelDelete(itemView, position);
					}
					return false;
				} else {
					return false;
				}
			}

			return false;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return true;
		}
	});

	/**
	 * Returns -1 for headers, footers, points outside any item, or a row with no child view
	 * attached.
	 */
	public int getHitPosition(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		final int position = listView.pointToPosition(x, y);
		final int numHeaders = listView.getHeaderViewsCount();
		final int numFooters = listView.getFooterViewsCount();
		final int count = listView.getCount();
		if (position != AdapterView.INVALID_POSITION && position >= numHeaders
				&& position < (count - numFooters)) {
			final View itemView = listView.getChildAt(position
					- listView.getFirstVisiblePosition());
			if (itemView != null) {
				return position;
			}
		}
		return -1;
	}

	/**
	 * Uses the same bounds as getHitPosition but returns the row's child view, which can be null.
	 */
	public View getHitView(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		final int position = listView.pointToPosition(x, y);
		final int numHeaders = listView.getHeaderViewsCount();
		final int numFooters = listView.getFooterViewsCount();
		final int count = listView.getCount();
		if (position != AdapterView.INVALID_POSITION && position >= numHeaders
				&& position < (count - numFooters)) {
			final View itemView = listView.getChildAt(position
					- listView.getFirstVisiblePosition());
			return itemView;
		}
		return null;
	}
	public abstract void preparDelete(View itemView, int p);
	public abstract void cancelDelete(View itemView, int p);
	public abstract void doDelete(View itemView, int p);
	/**
	 * am, itemView and position are set by onTouch, so this only works after a touch. It turns the
	 * speaker off and switches audio to in-call mode before playback.
	 */
	public void beforeDoDelete(){
			if (am.isSpeakerphoneOn()) {
				am.setSpeakerphoneOn(false);
		}
			am.setMode(AudioManager.MODE_IN_CALL);

			int bufferSizeInBytes = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			// A new track and playback thread are made when there is no track or the previous
			// one's play state is not 3.
			if (audioTrack == null) {
				audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 44100,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,
						AudioTrack.MODE_STREAM);
				new AudioTrackThread(audioTrack).start();
		} else if (audioTrack.getPlayState() != 3) {
			audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 44100,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,
					AudioTrack.MODE_STREAM);
				new AudioTrackThread(audioTrack).start();
		}
			// Created once and reused. It moves the row right by the screen width over 300 ms.
			if (outAnimation == null) {
			 outAnimation = new TranslateAnimation(0.0f, SCREEN_W, 0.0f, 0.0f);
		outAnimation.setDuration(300);

			}
		// Copied into finals because the fields are overwritten by the next touch before the
		// animation ends.
		final View deleteView = itemView;
		final int deletePosition = position;
		itemView.setAnimation(outAnimation);
		// Item clicks are turned off during the slide. onAnimationEnd restores the saved listener
		// after doDelete.
		listView.setOnItemClickListener(null);
	outAnimation.start();
outAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
			}

				public void onAnimationRepeat(Animation animation) {
		}

				public void onAnimationEnd(Animation animation) {
				doDelete(deleteView, deletePosition);
				listView.setOnItemClickListener(listener);
		}

		
		});
	}
	/**
	 * Streams the ringId raw resource into the track in 44100-byte chunks until end of stream,
	 * then closes the stream.
	 */
	class AudioTrackThread extends Thread {
		private final AudioTrack track;

		AudioTrackThread(AudioTrack track) {
			this.track = track;
		}

		public void run() {
			byte[] out_bytes = new byte[44100];
			InputStream input;
			input = ctx.getResources().openRawResource(ringId);
			track.play();
			try {
				while (true) {
					int length = input.read(out_bytes);
					if (length != -1) {
						System.out.println(length);
						track.write(out_bytes, 0, length);
					} else
						break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Only a track still reporting PLAYING is stopped and released, and only then is the
			// audio mode set back to normal.
			if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				track.stop();
				track.release();
				am.setMode(AudioManager.MODE_NORMAL);
			}
		}
	}

}
