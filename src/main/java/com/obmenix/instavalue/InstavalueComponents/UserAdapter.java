/*
 * Shows a list of InstagramFollower entries as rows with a profile picture, a name line and an
 * action link, and lets the user follow or unfollow one listed user or every listed user. The int
 * type picks the screen section. It decides which activity views adjustContainer resizes and
 * relabels, what the row link does (type 0 hides it, 1 and 3 unfollow, 2 follows) and which bulk
 * link addOnClickListeners wires. getView builds or recycles a row, starts a GetPicture task for
 * its image and attaches a confirmation dialog that sends one POST through InstagramListenerNew. A
 * bulk action runs a background loop that posts one item at a time on the UI thread and waits on
 * InstagramListenerNew's volatile flags, which the response callbacks clear. All sizes come from
 * the static displayWidth and displayHeight.
 */
package com.obmenix.instavalue.InstavalueComponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmenix.instavalue.MainScreen;
import com.obmenix.instavalue.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Extends ArrayAdapter but also keeps its own items reference, set from the same list given to
 * super. getCount, getView, adjustContainer and the bulk loops read items directly, while getView
 * takes each row's entry from the superclass through getItem.
 */
public class UserAdapter extends ArrayAdapter<InstagramFollower> {
	/**
	 * Not read in the code shown here; getView declares a local user that hides this field.
	 */
	InstagramUser user;
	/**
	 * Cast to Activity wherever it is used for findViewById or runOnUiThread, so the adapter must
	 * be built with an Activity context or those casts throw ClassCastException.
	 */
	Context mContext;

	/**
	 * Section selector, compared against 0 to 3 in adjustContainer, addOnClickListeners and the
	 * row link's click handler; any other value leaves rows unadjusted and no bulk link wired.
	 */
	int type;
	InstagramRequest instagramRequest;

	public boolean canSwipeOrRemoveProgressBar;


	// Notes :
	// 1-) We are showing our instagram users with custom user blocks by using
	// this adapter. Our TextView url will work differently because of type.
	// It'll be follow URL for type = 2, it'll be unfollow URL for type = 1...

	public UserAdapter(Context context, int textViewResourceId, ArrayList<InstagramFollower> user,
			int type) {
		// This constructor leaves displayWidth and displayHeight untouched. They are static, so
		// they hold whatever the last six-argument constructor set, or 0 if none has run, in which
		// case every size computed from them is 0.
		super(context, textViewResourceId, user);

		this.type = type;

		mContext = context;
		// The inflater must exist before getView runs, because each new row is inflated from it.
		inflater = LayoutInflater.from(context);
		items = user;
	}

	/**
	 * One instance per adapter, so its flags are shared by this adapter's row dialogs and its bulk
	 * loop, but not by other adapters.
	 */
	InstagramListenerNew instagramListenerNew = new InstagramListenerNew();
	boolean doItOnce = false;
	/**
	 * Static and shared by every UserAdapter, so constructing any adapter with the six-argument
	 * constructor changes the sizes all of them compute.
	 */
	public static int displayWidth;
	public static int displayHeight;

	boolean adjustLayoutOnce = false;

	public UserAdapter(Context context, int textViewResourceId, ArrayList<InstagramFollower> user,
			int type, int width, int height) {
		// Same as the four-argument constructor, except that it first stores the screen size in
		// the static fields that adjustContainer and getView scale from.
		super(context, textViewResourceId, user);

		mContext = context;
		UserAdapter.displayHeight = height;
		UserAdapter.displayWidth = width;
		this.type = type;

		inflater = LayoutInflater.from(context);
		items = user;
	}

	@Override
	public int getCount() {

		// A null list gives 0 rows, so the ListView never calls getView; getView itself assumes
		// items is non-null.
		return items != null ? items.size() : 0;

	}

	// adapter
	private static class ViewHolder {
		/**
		 * Child views looked up once per inflated row and kept in the row's tag, so recycled rows
		 * skip findViewById.
		 */
		public TextView URL, username;
		public ProgressBar progressBar;
		public ImageView picture;
		/**
		 * Position the row shows now. GetPicture compares it with the position it loaded, so an
		 * image that arrives after the row was reused for another item is dropped.
		 */
		public int position;
	}

	// adapter data items
	ArrayList<InstagramFollower> items;
	/**
	 * Built in both constructors from the given context.
	 */
	LayoutInflater inflater;

	/**
	 * Set by postFollowAll's first success so that its toast shows only once for this adapter;
	 * nothing shown resets it.
	 */
	public boolean isFollowAllActivated = false;
	public boolean isFollowAllError = false;

	public boolean isJerksUnfollowActivated = false;
	public boolean isJerksUnfollowError = false;

	/**
	 * Plays the same role for postUnfollowAll, so type 1 and type 3 bulk unfollows share the
	 * one-time toast.
	 */
	public boolean isUnfollowActivated = false;
	public boolean isUnfollowError = false;

	/**
	 * Builds one row. A new row is inflated, sized by adjustContainer and given a ViewHolder; a
	 * recycled row reuses its holder. Either way it then starts the image download, rewires the
	 * bulk link, sets the row link's dialog and fills in the name.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Sets the public flag once the adapter is asked for the last position. The flag is never
		// reset here.
		if (items.size() - 1 == position) {
			canSwipeOrRemoveProgressBar = true;
		}

		// Getting our item from list
		InstagramFollower user = getItem(position);

		// Viewholder pattern is used for to reduce the memory use and to
		// optimize the performance
		ViewHolder viewHolder;

		// Initializing our viewholder and getting container from inflater
		if (convertView == null) {

			viewHolder = new ViewHolder();
			// adjustContainer runs only here, for newly inflated rows, so recycled rows keep the
			// sizes and labels set when they were first made.
			convertView = inflater.inflate(R.layout.user_list_template, null);

			// Adjusting layout depends on type and size of our screen
			adjustContainer(convertView);

			viewHolder.picture = (ImageView) convertView.findViewById(R.id.user_profile_picture);
			viewHolder.username = (TextView) convertView.findViewById(R.id.user_username_fullname);
			viewHolder.URL = (TextView) convertView.findViewById(R.id.user_link);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.user_progress_bar);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row's picture is cleared so the previous item's image is not shown while
			// the new one downloads.
			viewHolder = (ViewHolder) convertView.getTag();

			// Clearing the recycled picture
			viewHolder.picture.setImageBitmap(null);
		}

		// Updating position
		viewHolder.position = position;

		// Calculating our picture size
		int userPictureContainerHeight = (UserAdapter.displayHeight * 40 / 100);
		// With displayHeight 1920 and displayWidth 1080, the container is 768 by 1036 (1080*96/100
		// is 1036.8, cut to 1036); margin is then 172 and margin2 192, the same values
		// adjustContainer gives the picture container's width and height.
		int userPictureContainerWidth = (UserAdapter.displayWidth * 96 / 100);
		int margin = userPictureContainerWidth / 6;
		int margin2 = userPictureContainerHeight / 4;

		// Loading images
		new GetPicture().execute(user.profile_picture, viewHolder, position, margin, margin2);

		// Called on every getView, so the bulk link's click listener is replaced each time a row
		// is drawn; the link has no listener until the first row is drawn.
		addOnClickListeners();

		// Following
		viewHolder.URL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Types 1 and 3 unfollow; every other type, including 0 whose link adjustContainer
				// hides, takes the follow branch.
				if ((type == 1) || (type == 3)) {
					// Unfollow
					AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
					// Starts with a space because it is appended straight after the bold username
					// in the dialog title.
					String message = " are you sure to unfollow ?";
					if (MainScreen.isUserInTurkey)
						message = " kullanıcısının takibini bırakmak istediğinize emin misiniz ?";

					// TextUtils.concat keeps the bold username that Html.fromHtml styles.
					ad.setTitle(TextUtils.concat(Html.fromHtml("<b>" + items.get(position).username + "</b>"),
							message));
					ad.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								RequestParams params = new RequestParams();
								params.add("action", "unfollow");

								// position is the final argument of this getView call, so the id
								// is read from whatever item is at that index when Yes is tapped.
								instagramListenerNew.postUnfollow(items.get(position).id, params);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

					ad.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					// The dialog only confirms; the request is sent from the Yes handler and
					// reports back through postUnfollow's toasts.
					AlertDialog a = ad.create();
					a.show();

				}

				else {

					// Follow
					AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
					String message = " are you sure to follow ?";
					if (MainScreen.isUserInTurkey)
						message = " kullanıcısını takip etmek istediğinize emin misiniz ?";

					// Same title layout as the unfollow dialog: bold username followed by the
					// question text.
					ad.setTitle(TextUtils.concat(Html.fromHtml("<b>" + items.get(position).username + "</b>"),
							message));
					ad.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								
								RequestParams params = new RequestParams();
								params.add("action", "follow");

								// Errors thrown while building or sending the request are only
								// printed; postFollow's onFailure handles failures reported by the
								// server.
								instagramListenerNew.postFollow(items.get(position).id, params);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					ad.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog a = ad.create();
					a.show();
				}
			}
		});

		// fullname must be non-null here. An empty one shows the username alone; username "a" with
		// fullname "B" shows "a (B)".
		if (user.fullname.equals("")) {
			viewHolder.username.setText(user.username);
		} else
			viewHolder.username.setText(user.username + " (" + user.fullname + ")");

		// Settings ellipsize and single line for TextViews
		viewHolder.username.setSingleLine(true);
		// A long name is cut with an ellipsis at the end instead of wrapping and growing the row.
		viewHolder.username.setEllipsize(TextUtils.TruncateAt.END);

		return convertView;
	}

	/**
	 * Wires the section's bulk link in the activity layout: type 1 and type 3 unfollow every
	 * listed user, type 2 follows them, type 0 wires nothing. Each link opens a confirmation
	 * dialog whose Yes handler starts the background loop; each loop reads items.size() on every
	 * pass, so it sends requests for the list as it is at that moment.
	 */
	private void addOnClickListeners() {
		if (type == 1) { // Jerks Who Stop Follow Me

			// Update (Unfollow All !)
			TextView allURL = (TextView) ((Activity) mContext)
					.findViewById(R.id.jerks_stop_follow_all_url);
			// findViewById looks in the whole activity, so that layout must contain this link or
			// setOnClickListener throws NullPointerException.
			allURL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder ad = new AlertDialog.Builder(mContext);

					ad.setTitle("Bu kullanıcıların hepsinden takibini bırakmak istediğinize emin misiniz ?");
					ad.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Bulk unfollow for type 1. Each item is posted in list order. While
							// the working flag is set, i is stepped back so the same index is
							// checked again. The loop runs off the UI thread, where the callbacks
							// that clear the flag run, and each request is sent from the UI
							// thread. Unlike types 2 and 3, this loop does not check
							// isSomethingWentWrong.
							new Thread(new Runnable() {
								public void run() {
									// A list with no items ends the loop at once and sends
									// nothing.
									for (int i = 0; i < items.size(); i++) {
										// Previous request still running, retry the same item
										if (instagramListenerNew.isUnfollowAllWorking) {
											i--;
											continue;
										}

										// Set as the request is sent, so the next item waits for it
										instagramListenerNew.isUnfollowAllWorking = true;
										// index is copied to a final local because i goes on
										// changing on this thread before the posted runnable runs
										// on the UI thread.
										final int index = i;
										((Activity) mContext).runOnUiThread(new Runnable() {
											public void run() {
												try {
													RequestParams params = new RequestParams();
													params.add("action", "unfollow");
													instagramListenerNew.postUnfollowAll(items.get(index).id, params);
												} catch (Exception e) {
													// Clearing the flag when sending throws lets the
													// loop, already waiting on the next index, go on;
													// otherwise it would wait on this flag forever.
													instagramListenerNew.isUnfollowAllWorking = false;
													e.printStackTrace();
												}
											}
										});
									}
								}
							}).start();
						}
					});

					ad.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog a = ad.create();
					a.show();
				}
			});
		}

		else if (type == 2) {
			// Follows I Don't Follow

			// Update (Follow All !)
			TextView allURL = (TextView) ((Activity) mContext)
					.findViewById(R.id.user_follows_all_url);
			// Same wiring as the type 1 link, but for the follow-all link of the type 2 section.
			allURL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
					String message = "Are you to follow all these followers ?";
					if (MainScreen.isUserInTurkey)
						message = "Bu kullanıcıların hepsini takip etmek istediğinize emin misiniz ?";

					ad.setTitle(message);
					ad.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Bulk follow. Items are sent in list order. The loop waits on
							// isFollowAllWorking before each send and breaks on the first reported
							// failure, so items after it are not sent. It runs off the UI thread,
							// where the callbacks that change the flags run, and each request is
							// sent from the UI thread. A failure before this run does not count.
							instagramListenerNew.isSomethingWentWrong = false;
							new Thread(new Runnable() {
								public void run() {
									for (int i = 0; i < items.size(); i++) {
										// Previous request still running, retry the same item
										if (instagramListenerNew.isFollowAllWorking) {
											i--;
											continue;
										}

										// A request failed
										if (instagramListenerNew.isSomethingWentWrong)
											break;

										// Set as the request is sent, so the next item waits for it
										instagramListenerNew.isFollowAllWorking = true;
										// Fixed copy of i for the posted runnable, as in the type
										// 1 loop.
										final int index = i;
										((Activity) mContext).runOnUiThread(new Runnable() {
											public void run() {
												try {
													RequestParams params = new RequestParams();
													params.add("action", "follow");
													// onStart of this call sets isFollowAllWorking again
													// and clears isSomethingWentWrong, and onSuccess or
													// onFailure clears the working flag that lets the
													// loop send the next item.
													instagramListenerNew.postFollowAll(items.get(index).id, params);
												} catch (Exception e) {
													// Clears the wait flag when sending throws, so the
													// loop moves on to the next item; a throw does not
													// set isSomethingWentWrong.
													instagramListenerNew.isFollowAllWorking = false;
													e.printStackTrace();
												}
											}
										});
									}
								}
							}).start();
						}
					});

					ad.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog a = ad.create();
					a.show();
				}
			});
		}

		else if (type == 3) {

			// Update (Unfollow All !)
			TextView allURL = (TextView) ((Activity) mContext)
					.findViewById(R.id.user_unfollowed_all_url);
			// Same wiring as the type 2 link, but it unfollows and waits on isUnfollowAllWorking.
			allURL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
					String message = "Are you to unfollow all of these follows ?";
					if (MainScreen.isUserInTurkey)
						message = "Bu kullanıcıların hepsinden takibini bırakmak istediğinize emin misiniz ?";

					ad.setTitle(message);
					ad.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Bulk unfollow for type 3. It follows the same order, wait, thread and
							// stop-on-failure rules as follow-all, but waits on
							// isUnfollowAllWorking.
							instagramListenerNew.isSomethingWentWrong = false;
							new Thread(new Runnable() {
								public void run() {
									for (int i = 0; i < items.size(); i++) {
										// Previous request still running, retry the same item
										if (instagramListenerNew.isUnfollowAllWorking) {
											i--;
											continue;
										}

										// A request failed
										if (instagramListenerNew.isSomethingWentWrong)
											break;

										// Set as the request is sent, so the next item waits for it
										instagramListenerNew.isUnfollowAllWorking = true;
										// Fixed copy of i for the posted runnable.
										final int index = i;
										((Activity) mContext).runOnUiThread(new Runnable() {
											public void run() {
												try {
													RequestParams params = new RequestParams();
													params.add("action", "unfollow");
													// Shares postUnfollowAll, and so
													// isUnfollowActivated, with the type 1 loop.
													instagramListenerNew.postUnfollowAll(items.get(index).id, params);
												} catch (Exception e) {
													// Clears the wait flag on a throw, as in the other
													// loops.
													instagramListenerNew.isUnfollowAllWorking = false;
													e.printStackTrace();
												}
											}
										});
									}
								}
							}).start();
						}
					});

					ad.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog a = ad.create();
					a.show();
				}
			});
		}
	}

	/**
	 * Sizes one newly inflated row and, for types 1 to 3, also edits the section's activity views:
	 * hides the "no news" text, resizes the container and ListView, shows the update container and
	 * writes the title with the item count. Every size derives from displayWidth and
	 * displayHeight, so the row and its list match the screen.
	 */
	public void adjustContainer(View v) {
		int margin1;
		int user_picture_height;
		int user_picture_width;

		// An empty list returns before any view is changed, so the section's activity views keep
		// their layout state; getView only calls this when a row exists, so the list is non-empty
		// there.
		if (items.size() == 0)
			return;

		// Type 0 resizes the same way as the other types, but hides the row link instead of
		// labelling it and shows no update title or bulk link.
		if (type == 0) {
			// Followers

			((TextView) ((Activity) mContext).findViewById(R.id.follower_count_no_news_const))
					.setVisibility(View.GONE);

			// Changing relative layout's size which contains our listview
			RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) ((Activity) mContext)
					.findViewById(R.id.follower_count_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll
					.getLayoutParams();
			// Section container is 40% of screen height and 96% of width: 768 by 1036 for a 1080
			// by 1920 screen.
			oneParamsToRuleThemAll.height = (UserAdapter.displayHeight * 40 / 100);
			oneParamsToRuleThemAll.width = (UserAdapter.displayWidth * 96 / 100);

			int container_height = oneParamsToRuleThemAll.height;
			int container_width = oneParamsToRuleThemAll.width;

			// 2% of screen width, used as side and bottom margin of the container and between row
			// parts; 21 for a width of 1080.
			margin1 = (UserAdapter.displayWidth * 2 / 100);
			oneParamsToRuleThemAll.setMargins(margin1, 0, margin1, margin1);
			oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

			// Listview
			ListView oneListViewToRuleThemAll = (ListView) ((Activity) mContext)
					.findViewById(R.id.follower_count_listview);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll2 = (RelativeLayout.LayoutParams) oneListViewToRuleThemAll
					.getLayoutParams();
			// ListView gets five sixths of the container height, 640 out of 768 in the example,
			// leaving the rest for the section's other views.
			oneParamsToRuleThemAll2.height = ((container_height * 5) / 6);
			oneParamsToRuleThemAll2.width = container_width;
			oneListViewToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll2);
			oneListViewToRuleThemAll.requestLayout();

			// Picture Container
			RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) v
					.findViewById(R.id.user_picture_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll1 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll1
					.getLayoutParams();

			// Picture box is a quarter of the container height and a sixth of its width: 192 by
			// 172 in the example. The name container below reuses this height.
			user_picture_height = container_height / 4;
			user_picture_width = container_width / 6;

			oneParamsToRuleThemAll1.height = user_picture_height;
			oneParamsToRuleThemAll1.width = user_picture_width;

			// Half a margin on the left, 10 in the example, so the picture sits close to the row's
			// edge.
			oneParamsToRuleThemAll1.setMargins(margin1 / 2, 0, 0, 0);
			oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

			// Follow URL
			((TextView) v.findViewById(R.id.user_link)).setVisibility(View.GONE);

			// Username & Fullname Container
			RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) v
					.findViewById(R.id.user_username_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll3 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll2
					.getLayoutParams();

			oneParamsToRuleThemAll3.height = user_picture_height;
			// Without a link, the name takes five sixths of the container width: 1036*5/6 is 863.
			oneParamsToRuleThemAll3.width = container_width * 5 / 6;

			oneParamsToRuleThemAll3.setMargins(margin1, 0, 0, 0);
			oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll3);
		}

		else if (type == 1) {
			// Jerks who stopped follow me...

			((TextView) ((Activity) mContext).findViewById(R.id.jerks_stop_follow_no_news_const))
					.setVisibility(View.GONE);

			// Changing relative layout's size which contains our listview
			RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) ((Activity) mContext)
					.findViewById(R.id.jerks_stop_follow_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll
					.getLayoutParams();
			oneParamsToRuleThemAll.height = (UserAdapter.displayHeight * 40 / 100);
			oneParamsToRuleThemAll.width = (UserAdapter.displayWidth * 96 / 100);

			int container_height = oneParamsToRuleThemAll.height;
			int container_width = oneParamsToRuleThemAll.width;

			margin1 = (UserAdapter.displayWidth * 2 / 100);
			oneParamsToRuleThemAll.setMargins(margin1, 0, margin1, margin1);
			oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

			// Listview
			ListView oneListViewToRuleThemAll = (ListView) ((Activity) mContext)
					.findViewById(R.id.jerks_stop_follow_listview);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll2 = (RelativeLayout.LayoutParams) oneListViewToRuleThemAll
					.getLayoutParams();
			oneParamsToRuleThemAll2.height = ((container_height * 5) / 6);
			oneParamsToRuleThemAll2.width = container_width;
			oneListViewToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll2);
			oneListViewToRuleThemAll.requestLayout();

			// Picture Container
			RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) v
					.findViewById(R.id.user_picture_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll1 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll1
					.getLayoutParams();

			user_picture_height = container_height / 4;
			user_picture_width = container_width / 6;

			oneParamsToRuleThemAll1.height = user_picture_height;
			oneParamsToRuleThemAll1.width = user_picture_width;

			oneParamsToRuleThemAll1.setMargins(margin1 / 2, 0, 0, 0);
			oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

			// Unfollow URL
			TextView urlLink = (TextView) v.findViewById(R.id.user_link);
			// The Turkish label is set first and replaced unless MainScreen.isUserInTurkey is set.
			urlLink.setText("Takibi Bırak");
			if (!MainScreen.isUserInTurkey)
				urlLink.setText("Stop Following");

			urlLink.setSingleLine(true);
			urlLink.setTextColor(Color.RED);

			// Unfollow All URL
			TextView allURL = (TextView) ((Activity) mContext)
					.findViewById(R.id.jerks_stop_follow_all_url);
			// When MainScreen.isUserInTurkey is set, the bulk link keeps the text from its layout;
			// only its color is changed.
			if (!MainScreen.isUserInTurkey)
				allURL.setText("Unfollow All");
			allURL.setTextColor(Color.RED);

			// update title
			((LinearLayout) ((Activity) mContext)
					.findViewById(R.id.jerks_stop_follow_update_container))
					.setVisibility(View.VISIBLE);
			TextView title = ((TextView) ((Activity) mContext)
					.findViewById(R.id.jerks_stop_follow_update_title));
			title.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);

			// The count is items.size() at the time this row is inflated, so each new row inflated
			// afterwards writes the title again.
			if (MainScreen.isUserInTurkey)
				title.setText("Takip Etmeyi Bırakanlar (" + items.size() + ")");
			else
				title.setText("Stopped Following (" + items.size() + ")");

			((TextView) ((Activity) mContext).findViewById(R.id.jerks_stop_follow_title_const))
					.setVisibility(View.GONE);

			// The name and link widths depend on MainScreen.isUserInTurkey. When it is set, the
			// name gets half and the link a third of the container width (518 and 345 of 1036);
			// otherwise each gets five twelfths (431).
			if (MainScreen.isUserInTurkey) {
				// Username & Fullname Container
				RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) v
						.findViewById(R.id.user_username_container);
				RelativeLayout.LayoutParams oneParamsToRuleThemAll3 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll2
						.getLayoutParams();

				oneParamsToRuleThemAll3.height = user_picture_height;
				oneParamsToRuleThemAll3.width = (container_width / 2);

				oneParamsToRuleThemAll3.setMargins(margin1, 0, 0, 0);
				oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll3);

				// Link Container
				RelativeLayout linkContainer = (RelativeLayout) v
						.findViewById(R.id.user_link_container);
				RelativeLayout.LayoutParams linkContainerParams = (RelativeLayout.LayoutParams) linkContainer.getLayoutParams();

				linkContainerParams.height = user_picture_height;
				linkContainerParams.width = container_width / 3;

				linkContainerParams.setMargins(margin1, 0, 0, 0);
				linkContainer.setLayoutParams(linkContainerParams);

			}

			else {
				// Username & Fullname Container
				RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) v
						.findViewById(R.id.user_username_container);
				RelativeLayout.LayoutParams oneParamsToRuleThemAll3 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll2
						.getLayoutParams();

				oneParamsToRuleThemAll3.height = user_picture_height;
				oneParamsToRuleThemAll3.width = container_width * 5 / 12;

				oneParamsToRuleThemAll3.setMargins(margin1, 0, 0, 0);
				oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll3);

				// Link Container
				RelativeLayout linkContainer = (RelativeLayout) v
						.findViewById(R.id.user_link_container);
				RelativeLayout.LayoutParams linkContainerParams = (RelativeLayout.LayoutParams) linkContainer.getLayoutParams();

				linkContainerParams.height = user_picture_height;
				linkContainerParams.width = container_width * 5 / 12;

				linkContainerParams.setMargins(margin1, 0, 0, 0);
				linkContainer.setLayoutParams(linkContainerParams);
			}
		}

		else if (type == 2) {
			// Follows I don't follow
			((TextView) ((Activity) mContext).findViewById(R.id.user_follows_no_news_const))
					.setVisibility(View.GONE);

			// Changing relative layout's size which contains our listview
			RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) ((Activity) mContext)
					.findViewById(R.id.user_follows_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll
					.getLayoutParams();
			oneParamsToRuleThemAll.height = (UserAdapter.displayHeight * 40 / 100);
			oneParamsToRuleThemAll.width = (UserAdapter.displayWidth * 96 / 100);

			int container_height = oneParamsToRuleThemAll.height;
			int container_width = oneParamsToRuleThemAll.width;

			margin1 = (UserAdapter.displayWidth * 2 / 100);
			oneParamsToRuleThemAll.setMargins(margin1, 0, margin1, margin1);
			oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

			// Listview
			ListView oneListViewToRuleThemAll = (ListView) ((Activity) mContext)
					.findViewById(R.id.user_follows_listview);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll2 = (RelativeLayout.LayoutParams) oneListViewToRuleThemAll
					.getLayoutParams();
			oneParamsToRuleThemAll2.height = ((container_height * 5) / 6);
			oneParamsToRuleThemAll2.width = container_width;
			oneListViewToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll2);
			oneListViewToRuleThemAll.requestLayout();

			// Picture Container
			RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) v
					.findViewById(R.id.user_picture_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll1 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll1
					.getLayoutParams();

			user_picture_height = container_height / 4;
			user_picture_width = container_width / 6;

			oneParamsToRuleThemAll1.height = user_picture_height;
			oneParamsToRuleThemAll1.width = user_picture_width;

			oneParamsToRuleThemAll1.setMargins(margin1 / 2, 0, 0, 0);
			oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

			// Follow URL
			TextView urlLink = (TextView) v.findViewById(R.id.user_link);
			// Same label order as type 1: Turkish first, replaced unless MainScreen.isUserInTurkey
			// is set.
			urlLink.setText("Takip Et");

			if (!MainScreen.isUserInTurkey)
				urlLink.setText("Follow");

			urlLink.setSingleLine(true);
			// Green marks the follow action, where the unfollow sections use red.
			urlLink.setTextColor(Color.GREEN);

			// Yok title
			((TextView) ((Activity) mContext).findViewById(R.id.user_follows_title_const))
					.setVisibility(View.GONE);

			// update title
			((LinearLayout) ((Activity) mContext)
					.findViewById(R.id.user_follows_update_container)).setVisibility(View.VISIBLE);

			// Follow All URL;
			TextView allURL = (TextView) ((Activity) mContext)
					.findViewById(R.id.user_follows_all_url);
			if (!MainScreen.isUserInTurkey)
				allURL.setText("Follow All");
			allURL.setTextColor(Color.GREEN);

			TextView title = ((TextView) ((Activity) mContext)
					.findViewById(R.id.user_follows_update_title));
			if (MainScreen.isUserInTurkey)
				title.setText("Takip Etmediğim Takiplerim (" + items.size() + ")");
			else
				title.setText("Followers I Don't Follow (" + items.size() + ")");

			// Username & Fullname Container
			RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) v
					.findViewById(R.id.user_username_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll3 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll2
					.getLayoutParams();

			oneParamsToRuleThemAll3.height = user_picture_height;
			// Unlike types 1 and 3, type 2 always uses the half and third split, whatever
			// MainScreen.isUserInTurkey holds.
			oneParamsToRuleThemAll3.width = (container_width / 2);

			oneParamsToRuleThemAll3.setMargins(margin1, 0, 0, 0);
			oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll3);

			// Link Container
			RelativeLayout linkContainer = (RelativeLayout) v
					.findViewById(R.id.user_link_container);
			RelativeLayout.LayoutParams linkContainerParams = (RelativeLayout.LayoutParams) linkContainer.getLayoutParams();

			linkContainerParams.height = user_picture_height;
			linkContainerParams.width = container_width / 3;

			linkContainerParams.setMargins(margin1, 0, 0, 0);
			linkContainer.setLayoutParams(linkContainerParams);
		}

		else if (type == 3) {
			// Follows who don't follow me
			((TextView) ((Activity) mContext).findViewById(R.id.user_unfollowed_no_news_const))
					.setVisibility(View.GONE);

			// Changing relative layout's size which contains our listview
			RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) ((Activity) mContext)
					.findViewById(R.id.user_unfollowed_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll
					.getLayoutParams();
			oneParamsToRuleThemAll.height = (UserAdapter.displayHeight * 40 / 100);
			oneParamsToRuleThemAll.width = (UserAdapter.displayWidth * 96 / 100);

			int container_height = oneParamsToRuleThemAll.height;
			int container_width = oneParamsToRuleThemAll.width;

			margin1 = (UserAdapter.displayWidth * 2 / 100);
			oneParamsToRuleThemAll.setMargins(margin1, 0, margin1, margin1);
			oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

			// Listview
			ListView oneListViewToRuleThemAll = (ListView) ((Activity) mContext)
					.findViewById(R.id.user_unfollowed_listview);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll2 = (RelativeLayout.LayoutParams) oneListViewToRuleThemAll
					.getLayoutParams();
			oneParamsToRuleThemAll2.height = ((container_height * 5) / 6);
			oneParamsToRuleThemAll2.width = container_width;
			oneListViewToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll2);
			oneListViewToRuleThemAll.requestLayout();

			// Picture Container
			RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) v
					.findViewById(R.id.user_picture_container);
			RelativeLayout.LayoutParams oneParamsToRuleThemAll1 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll1
					.getLayoutParams();

			user_picture_height = container_height / 4;
			user_picture_width = container_width / 6;

			oneParamsToRuleThemAll1.height = user_picture_height;
			oneParamsToRuleThemAll1.width = user_picture_width;

			oneParamsToRuleThemAll1.setMargins(margin1 / 2, 0, 0, 0);
			oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

			// Unfollow URL
			TextView urlLink = (TextView) v.findViewById(R.id.user_link);
			urlLink.setText("Takibi Bırak");
			if (!MainScreen.isUserInTurkey)
				urlLink.setText("Stop Following");

			urlLink.setSingleLine(true);
			urlLink.setTextColor(Color.RED);

			// Yok title
			((TextView) ((Activity) mContext).findViewById(R.id.user_unfollowed_title_const))
					.setVisibility(View.GONE);

			// update title
			((LinearLayout) ((Activity) mContext)
					.findViewById(R.id.user_unfollowed_update_container)).setVisibility(View.VISIBLE);

			TextView title = ((TextView) ((Activity) mContext)
					.findViewById(R.id.user_unfollowed_update_title));
			if (MainScreen.isUserInTurkey)
				title.setText("Takip Etmeyen Takiplerim (" + items.size() + ")");
			else
				title.setText("Follows Who's Not Following Me (" + items.size() + ")");

			// Unfollow All URL
			TextView allURL = (TextView) ((Activity) mContext)
					.findViewById(R.id.user_unfollowed_all_url);
			if (!MainScreen.isUserInTurkey)
				allURL.setText("Unfollow All");
			// Only type 3 makes its bulk link visible here; types 1 and 2 leave the visibility
			// their layouts set.
			allURL.setVisibility(View.VISIBLE);
			allURL.setTextColor(Color.RED);

			if (MainScreen.isUserInTurkey) {
				// Username & Fullname Container
				RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) v
						.findViewById(R.id.user_username_container);
				RelativeLayout.LayoutParams oneParamsToRuleThemAll3 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll2
						.getLayoutParams();

				oneParamsToRuleThemAll3.height = user_picture_height;
				oneParamsToRuleThemAll3.width = (container_width / 2);

				oneParamsToRuleThemAll3.setMargins(margin1, 0, 0, 0);
				oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll3);

				// Link Container
				RelativeLayout linkContainer = (RelativeLayout) v
						.findViewById(R.id.user_link_container);
				RelativeLayout.LayoutParams linkContainerParams = (RelativeLayout.LayoutParams) linkContainer.getLayoutParams();

				linkContainerParams.height = user_picture_height;
				linkContainerParams.width = container_width / 3;

				linkContainerParams.setMargins(margin1, 0, 0, 0);
				linkContainer.setLayoutParams(linkContainerParams);
			}

			else {
				// Username & Fullname Container
				RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) v
						.findViewById(R.id.user_username_container);
				RelativeLayout.LayoutParams oneParamsToRuleThemAll3 = (RelativeLayout.LayoutParams) oneLayoutToRuleThemAll2
						.getLayoutParams();

				oneParamsToRuleThemAll3.height = user_picture_height;
				// Non-Turkish split as in type 1: five twelfths each, 431 of a 1036-wide
				// container.
				oneParamsToRuleThemAll3.width = container_width * 5 / 12;

				oneParamsToRuleThemAll3.setMargins(margin1, 0, 0, 0);
				oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll3);

				// Link Container
				RelativeLayout linkContainer = (RelativeLayout) v
						.findViewById(R.id.user_link_container);
				RelativeLayout.LayoutParams linkContainerParams = (RelativeLayout.LayoutParams) linkContainer.getLayoutParams();

				linkContainerParams.height = user_picture_height;
				linkContainerParams.width = container_width * 5 / 12;

				linkContainerParams.setMargins(margin1, 0, 0, 0);
				linkContainer.setLayoutParams(linkContainerParams);
			}
		}

	}

	/**
	 * Wraps the relationship POSTs. The three public flags are the only signal the bulk loops in
	 * addOnClickListeners read, on their own thread. A bulk loop sets its "working" flag as it
	 * sends, a bulk request's onStart sets it too and clears the error flag, its onSuccess or
	 * onFailure clears the working flag, and onFailure sets the error flag.
	 */
	class InstagramListenerNew {

		/**
		 * Written by the bulk loops on their own threads and by the response callbacks, so they
		 * are volatile to make each write seen by the other thread.
		 */
		public volatile boolean isFollowAllWorking;
		public volatile boolean isUnfollowAllWorking;
		public volatile boolean isSomethingWentWrong;

		/**
		 * Sends one follow for the dialog's user. onStart clears the error flag, onSuccess shows a
		 * toast chosen from the response, and onFailure sets the error flag and shows an error
		 * toast.
		 */
		public void postFollow(String id, RequestParams params) throws Exception {

			HttpAsyncInstagram.post("users/" + id + "/relationship", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onStart() {
							// A single follow leaves the bulk loops' working flag alone.
							isSomethingWentWrong = false;
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								// Reads data.outgoing_status from the JSON body; a missing key
								// throws JSONException, which the catch prints, and then no toast
								// is shown.
								String data = response.getJSONObject("data").getString(
										"outgoing_status");

								String message = "Follow has been started.";
								if (MainScreen.isUserInTurkey)
									message = "Takibe başlandı";

								// "requested" gets the request-sent message; every other status
								// keeps the follow-started message.
								if (data.equals("requested"))
								{
									message = "Follow request has been sent.";
									if (MainScreen.isUserInTurkey)
										message = "Takip isteği gönderildi.";
								}

								// final copy so the runnable below can read the message chosen
								// above.
								final String finalMessage = message;
								((Activity) mContext).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(mContext, finalMessage, Toast.LENGTH_SHORT)
												.show();
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							// Setting this flag makes the follow-all and type 3 unfollow-all loops
							// stop at the next item. It is cleared again by the next request's
							// onStart, or as one of those loops starts.
							isSomethingWentWrong = true;
							// Status 429 gets its own message; every other failure, including
							// those without a status, gets the general one.
							if (statusCode == 429)
								Toast.makeText(mContext, "Saatlik kullanımı doldurdunuz.",
										Toast.LENGTH_LONG).show();
							else
								Toast.makeText(mContext, "Birşeyler ters gitti !",
										Toast.LENGTH_LONG).show();
						}
					});
		}

		/**
		 * Sends one follow for the type 2 bulk loop. Its callbacks drive the loop: onSuccess and
		 * onFailure clear isFollowAllWorking so the next item can be sent, and onFailure also sets
		 * isSomethingWentWrong, which makes that loop stop.
		 */
		public void postFollowAll(String id, RequestParams params) throws Exception {

			HttpAsyncInstagram.post("users/" + id + "/relationship", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onStart() {
							// The loop already set this before sending; setting it here keeps it
							// true while the request runs.
							isFollowAllWorking = true;
							isSomethingWentWrong = false;
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							// Cleared first so the loop can go on whether or not the toast below
							// shows.
							isFollowAllWorking = false;

							String message = "Follows started / request has been sent.";
							if (MainScreen.isUserInTurkey)
								message = "Takipler başladı / istek gönderildi.";

							// Only the first success for this adapter shows a toast; later items
							// succeed silently.
							if (isFollowAllActivated == false) {
								Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
								isFollowAllActivated = true;
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							// The error flag is set before the working flag is cleared, so when
							// the loop stops waiting it already sees the failure and breaks.
							isSomethingWentWrong = true;
							isFollowAllWorking = false;
							if (statusCode == 429)
								Toast.makeText(mContext, "Saatlik kullanımı doldurdunuz.",
										Toast.LENGTH_LONG).show();
							else
								Toast.makeText(mContext, "Birşeyler ters gitti !",
										Toast.LENGTH_LONG).show();
						}
					});
		}

		/**
		 * Sends one unfollow for the dialog's user. It sets the error flag on failure but never
		 * touches isUnfollowAllWorking.
		 */
		public void postUnfollow(String id, RequestParams params) throws Exception {

			HttpAsyncInstagram.post("users/" + id + "/relationship", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onStart() {
							isSomethingWentWrong = false;
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							// Unlike postFollow, the response body is not read; any success shows
							// this message.
							String message = "User has been unfollowed";
							if (MainScreen.isUserInTurkey)
								message = "Takipten çıkarıldı.";

							Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							isSomethingWentWrong = true;
							if (statusCode == 429)
								Toast.makeText(mContext, "Saatlik kullanımı doldurdunuz.",
										Toast.LENGTH_LONG).show();
							else
								Toast.makeText(mContext, "Birşeyler ters gitti !",
										Toast.LENGTH_LONG).show();
						}
					});
		}

		/**
		 * Sends one unfollow for the type 1 or type 3 bulk loop. Its flags work the same way as
		 * postFollowAll's, on isUnfollowAllWorking, but only the type 3 loop stops on
		 * isSomethingWentWrong.
		 */
		public void postUnfollowAll(String id, RequestParams params) throws Exception {

			HttpAsyncInstagram.post("users/" + id + "/relationship", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onStart() {
							isUnfollowAllWorking = true;
							isSomethingWentWrong = false;
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							isUnfollowAllWorking = false;

							String message = "Follows has been unfollowed";
							if (MainScreen.isUserInTurkey)
								message = "Takipler bırakıldı.";

							// One toast per adapter across both unfollow-all sections, since they
							// share isUnfollowActivated.
							if (isUnfollowActivated == false) {
								Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
								isUnfollowActivated = true;
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							// Error flag first, then working flag, so the type 3 loop sees the
							// failure when it stops waiting.
							isSomethingWentWrong = true;
							isUnfollowAllWorking = false;
							if (statusCode == 429)
								Toast.makeText(mContext, "Saatlik kullanımı doldurdunuz.",
										Toast.LENGTH_LONG).show();
							else
								Toast.makeText(mContext, "Birşeyler ters gitti !",
										Toast.LENGTH_LONG).show();
						}
					});
		}
	}

	/**
	 * Downloads one profile picture off the UI thread. execute takes the URL string, the row's
	 * ViewHolder and the row position, and onPostExecute shows the image only if that row still
	 * shows the same position.
	 */
	public class GetPicture extends AsyncTask<Object, Void, Bitmap> {

		int id;
		int position;
		ViewHolder viewHolder;

		/**
		 * Returns a power-of-two downsampling factor from the raw size in options.outWidth and
		 * outHeight. For an 800 by 600 image and a 100 by 100 target, the halves 400 and 300 give
		 * 1, then 2, then 4, and stop at 4 because 300/4 is 75. An image no larger than the target
		 * in either dimension gives 1.
		 */
		public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

			// The loop runs only when one dimension is over the target, so a smaller image is
			// never downsampled.
			if (height > reqHeight || width > reqWidth) {

				final int halfHeight = height / 2;
				final int halfWidth = width / 2;

				// Calculate the largest inSampleSize value that is a power of 2
				// and keeps both
				// height and width larger than the requested height and width.
				while ((halfHeight / inSampleSize) > reqHeight
						&& (halfWidth / inSampleSize) > reqWidth)
					inSampleSize *= 2;

			}

			return inSampleSize;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap result = null;
			try {

				// params[0] must be a URL string; a null, malformed or unreachable URL throws and
				// the task returns null.
				InputStream in = new URL((String) params[0]).openStream();
				// decodeStream returns null for data it cannot decode, and that null becomes the
				// result.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();

				// The position is read only after the download succeeds. A failed download leaves
				// viewHolder null, but onPostExecute never reads it because bmp is then null.
				position = Integer.parseInt(params[2].toString());
				viewHolder = (ViewHolder) params[1];

				result = bitmap;
			} catch (Exception e) {
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			// A null bitmap leaves the row as it is, with the progress bar still showing.
			if (bmp != null) {
				super.onPostExecute(bmp);

				// Only show the picture if the row still shows the same item
				if (viewHolder.position == position) {
					// The progress bar is hidden only when an image is shown, so a row whose
					// download fails keeps it.
					viewHolder.progressBar.setVisibility(View.GONE);
					viewHolder.picture.setImageBitmap(bmp);
				}
			}
		}
	}
}
