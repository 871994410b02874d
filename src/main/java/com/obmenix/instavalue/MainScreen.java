/*
 * Runs the main statistics screen for a signed-in Instagram account: profile counts, like and
 * comment totals and averages, the most liked photo, top liker and commenter, a photo grid, three
 * follower comparison lists and a computed dollar worth. onCreate sizes the layout from the
 * display, then InstagramListenerNew starts four request chains (profile, media, followed-by,
 * follows) whose callbacks page through results into shared lists and counters. Finished chains
 * start second-stage work: per-media like and comment scans, the follower comparisons and a SQLite
 * follower snapshot kept for the next run. A count of six completions closes the main spinner,
 * onStop/onRestart park and resume paging, and sharing sends a screenshot to Instagram or
 * Facebook.
 */
package com.obmenix.instavalue;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmenix.instavalue.InstavalueComponents.HttpAsyncInstagram;
import com.obmenix.instavalue.InstavalueComponents.Instagram;
import com.obmenix.instavalue.InstavalueComponents.InstagramApplication;
import com.obmenix.instavalue.InstavalueComponents.InstagramFollower;
import com.obmenix.instavalue.InstavalueComponents.InstagramRequest;
import com.obmenix.instavalue.InstavalueComponents.InstagramUser;
import com.obmenix.instavalue.InstavalueComponents.MainFragment;
import com.obmenix.instavalue.InstavalueComponents.PhotoAdapter;
import com.obmenix.instavalue.InstavalueComponents.UserAdapter;
import com.obmenix.instavalue.InstavalueComponents.UserPhotos;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All load state lives in plain instance fields that the response callbacks and the lifecycle
 * methods both read and write. A new counter or list must also be reset in the swipe-refresh
 * handler in addSwipeToRefresh, or its value carries over into the next load.
 */
public class MainScreen extends FragmentActivity
{

    // This is Facebook setup variables ---Start---
    public static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    /**
     * Set to true by the Facebook share handler right before it asks for publish rights; being
     * static, it is shared by every instance of this activity in the process.
     */
    public static boolean pendingPublishReauthorization = false;
    /**
     * The only permission the share flow checks for; isSubsetOf compares it with the session's
     * granted permissions, and the photo post composer opens only once it is granted.
     */
    public static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    // This is Facebook setup variables ---END---

    // True while the texts stay in Turkish, false once they are switched to English
    public static boolean isUserInTurkey = true;

    /**
     * Screen size in pixels, stored by adjustTheScreenWithTheSize during onCreate; the screenshot
     * crop, the Facebook preview size and every UserAdapter and PhotoAdapter are given these
     * values.
     */
    int displayWidth;
    /**
     * Full display height; takeScreenShot keeps 92 percent of it and the Facebook preview uses a
     * third of it.
     */
    int displayHeight;

    /**
     * Application-wide object fetched from InstagramApplication in onCreate; only its session user
     * is read here.
     */
    Instagram instagram;
    /**
     * Session user whose access token authorises every request; getUser overwrites its username
     * and full name, and its id is used in the follower endpoints and to skip the user's own likes
     * and comments.
     */
    InstagramUser user;
    /**
     * Rebuilt from the access token on every load, together with httpAsyncInstagram.
     */
    InstagramRequest instagramRequest;
    /**
     * Client that every InstagramListenerNew request goes through; recreated with the token on
     * each load, so a swipe refresh also gets a new one.
     */
    HttpAsyncInstagram httpAsyncInstagram;
    /**
     * Opened by createTable or updateDB and closed again at the end of each, so it is not held
     * open between uses.
     */
    SQLiteDatabase instaDB = null;
    /**
     * Single listener whose methods issue every API request; the callbacks call back into it to
     * fetch the next page or the next media item.
     */
    InstagramListenerNew instagramListenerNew = new InstagramListenerNew();

    // Dialogs for the share button and for the Facebook share respectively
    Dialog shareDialog;
    /**
     * Rebuilt each time the Facebook option is chosen with publish rights granted; publishStory
     * reads the caption field from this instance and dismisses it.
     */
    Dialog facebookShareDialog;

    // Initialize the Adapter objects for the ListViews and GridViews
    UserAdapter followerCountAdapter = null;
    /**
     * Each adapter stays null until its list is first built; the swipe refresh checks for null
     * before clearing any of them.
     */
    UserAdapter jerksStopFollowAdapter = null;
    /**
     * Adapter over followersShouldFollow, built in createNewShouldFollowedLayout.
     */
    UserAdapter userFollowsAdapter = null;
    /**
     * Adapter over followersShouldNotFollow, built inside runOnUiThread in
     * createNewShouldNotFollowedLayout.
     */
    UserAdapter userUnfollowedAdapter = null;
    /**
     * Grid adapter over userPhotos, built once the last media page has arrived.
     */
    PhotoAdapter photoAdapter = null;

    /**
     * Media ids in the order pages arrive; the like and comment scans index into it with
     * eachLikeCount and eachCommentCount, and they start only after the last media page.
     */
    List<String> mediaIDHolder = new ArrayList<String>();
    /**
     * Parallel to likesIDCounter: position i holds a liker's user id, and the same position in
     * likesIDCounter holds how many of the user's media that id liked.
     */
    List<Integer> likesIDHolder = new ArrayList<Integer>();
    /**
     * Like tallies matched by index to likesIDHolder; returnMostLikeInformation picks the largest
     * one.
     */
    List<Integer> likesIDCounter = new ArrayList<Integer>();
    /**
     * Parallel to commentsIDCounter, holding the ids of commenters in first-seen order.
     */
    List<Integer> commentsIDHolder = new ArrayList<Integer>();
    /**
     * Comment tallies matched by index to commentsIDHolder; each comment counts, so one person can
     * score several times on one post.
     */
    List<Integer> commentsIDCounter = new ArrayList<Integer>();
    /**
     * Accounts returned by the followed-by endpoint, that is, accounts following the user; saved
     * to the database after the comparisons and compared with the previous run's snapshot.
     */
    ArrayList<InstagramFollower> followerList = new ArrayList<InstagramFollower>();
    /**
     * Accounts the user follows, from the follows endpoint.
     */
    ArrayList<InstagramFollower> iFollowList = new ArrayList<InstagramFollower>();
    /**
     * Follower snapshot stored by updateDB on an earlier load; empty on the first run, in which
     * case the stopped-following section shows only its no-news text.
     */
    ArrayList<InstagramFollower> previousFollowerList = new ArrayList<InstagramFollower>();
    /**
     * Followers the user does not follow back, filled by createNewShouldFollowedLayout.
     */
    ArrayList<InstagramFollower> followersShouldFollow = new ArrayList<InstagramFollower>();
    /**
     * Accounts the user follows that do not follow back, filled by
     * createNewShouldNotFollowedLayout.
     */
    ArrayList<InstagramFollower> followersShouldNotFollow = new ArrayList<InstagramFollower>();
    /**
     * Accounts in the previous snapshot that no longer follow the user but are still followed by
     * the user.
     */
    ArrayList<InstagramFollower> followersStopFollow = new ArrayList<InstagramFollower>();
    /**
     * Thumbnail URL and link for each media item, in page order, backing the photo grid.
     */
    ArrayList<UserPhotos> userPhotos = new ArrayList<UserPhotos>();
    /**
     * Post count from the profile response; used in the worth formula and as the divisor of both
     * averages.
     */
    int userMediaCount;
    /**
     * Added to with += in updateWorth, so it must be zeroed before a reload, which the swipe
     * refresh does.
     */
    float worth = 0;

    // Counts the finished requests; the main progress bar closes when enough of them are done
    int progressBarEndCount = 0;

    // Following variables collect the information while the requests come in
    int eachLikeCount = 0;
    /**
     * Index of the media item whose comments are being fetched; it advances by one per response.
     */
    int eachCommentCount = 0;
    /**
     * Highest like count seen on any media page so far; -1 means no media has been seen, and the
     * most-liked section is skipped while it stays -1.
     */
    int findBiggestLike = -1;
    /**
     * Sum of the comment counts over all media pages.
     */
    int userCommentCount = 0;
    /**
     * Sum of the like counts over all media pages.
     */
    int userLikeCount = 0;
    /**
     * Number of accounts the user follows (counts.follows); weighs -0.01 each in the worth.
     */
    int followerCount = 0;
    /**
     * Number of accounts following the user (counts.followed_by); weighs 0.15 each in the worth.
     */
    int followedByCount = 0;
    /**
     * Counts the two worth inputs that have arrived: the profile response and the last media page.
     */
    int isUpdateWorth = 0;

    /**
     * Last percentage shown for the like scan, raised in steps of 5.
     */
    int percentageLike = 0;
    /**
     * Last percentage shown for the comment scan, raised in steps of 5.
     */
    int percentageComment = 0;

    /**
     * Shared by every failure handler so the error toast appears once per load whatever number of
     * requests fail; cleared by the swipe refresh.
     */
    boolean isErrorShown = false;
    /**
     * Checked at the end of each fade cycle; true keeps animationLoop from starting another one.
     * updateWorth sets it when the worth is shown.
     */
    boolean stopAnimationLoop = false;
    /**
     * True between onStop and onRestart; the paging callbacks store their next cursor instead of
     * requesting it while this is set.
     */
    boolean isOnStopTriggered = false;
    /**
     * Remembers that onStop halted a running coin animation, so onRestart restarts only a loop
     * that was still going.
     */
    boolean reminderForAnimationLoop = false;

    // The following variables are for helping us to know if we can draw the follow lists or not
    boolean isFollowerListenerDone = false;
    /**
     * Both flags must be true before the follower comparison runs; each is set by the last page of
     * its own list.
     */
    boolean isFollowedByListenerDone = false;

    // Next pagination values kept while the activity is stopped, continued in onRestart()
    String mediaPaginationHolder = null;
    /**
     * Next followed-by cursor parked while the activity was stopped.
     */
    String followedByPaginationHolder = null;
    /**
     * Next follows cursor parked while the activity was stopped.
     */
    String followerPaginationHolder = null;
    // Set when the like or comment scan paused while the activity was stopped
    boolean isLikeScanParked = false;
    /**
     * Comment-scan counterpart of isLikeScanParked.
     */
    boolean isCommentScanParked = false;

    // Those variable update in the getMedia function
    String mostLikedURL = null;
    /**
     * Link of the most liked media, opened when the most-liked image is tapped; mostLikedURL above
     * holds its thumbnail.
     */
    String mostLikedLink = null;

    /**
     * The top liker's tally as text, written by returnMostLikeInformation and shown by
     * getLikeStalker.
     */
    String biggestLikeCount = null;
    /**
     * The top commenter's tally as text, written by returnMostCommentInformation and shown by
     * getCommentStalker.
     */
    String biggestCommentCount = null;

    // Fragment used for the Facebook login
    private MainFragment mainFragment;
    /**
     * Restored from the saved state under the key "tab"; static, so it keeps its value across
     * activity instances in the process.
     */
    static int tabIdx = 0;


    /**
     * Builds the screen and starts the first load. The country check must come before
     * setupPopupLayout, which picks its dialog layout from isUserInTurkey, and
     * adjustTheScreenWithTheSize must come before anything reads displayWidth and displayHeight.
     * The session user must be read before the loaders start, because they need its access token.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated first: every findViewById below, including the label changes, needs these
        // views.
        setContentView(R.layout.activity_main_screen);


        /** Change language
         *   If user is out of Turkey change all texts to English respectively
         **/

        // Retrieve the countryCode.
        String countryCode;

        // Any failure reading the telephony service leaves an empty code, which counts as outside
        // Turkey and switches the texts to English.
        try
        {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM's country code is tried first; it is compared below with lowercase "tr".
            countryCode = tm.getSimCountryIso();

            // A missing or empty SIM country falls back to the country of the network the device
            // is on.
            if (countryCode == null || countryCode.equals(""))
            {
                countryCode = tm.getNetworkCountryIso();
            }
        }
        catch (Exception e)
        {
            countryCode = "";
            e.printStackTrace();
        }

        // If countryCode is not tr, it will be change the language to English.
        if (countryCode.equals("tr") == false)
        {
            // Rewrites the fixed layout labels in English; the flag set next makes every later
            // runtime text, dialog layout and toast pick English too.
            changeTextsToEnglish();
            isUserInTurkey = false;
        }

        // Stores the display size and sizes every section; it also registers the swipe-refresh
        // listener.
        adjustTheScreenWithTheSize();

        // On a fresh start the Facebook login fragment is added; after recreation the fragment
        // manager has restored it already, so it is only looked up.
        if (savedInstanceState == null)
        {
            // Add the fragment on initial activity setup
            mainFragment = new MainFragment();
            // Added over android.R.id.content, the activity's root view; the login button and the
            // permission request in the share flow are bound to this fragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, mainFragment)
                    .commit();
        }
        else
        {
            // Or set the fragment from restored state info
            mainFragment = (MainFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        }

        if (savedInstanceState != null)
        {
            // Falls back to 0 when the saved state has no "tab" entry.
            tabIdx = savedInstanceState.getInt("tab", 0);
        }

        // The application object is cast to InstagramApplication; any other application class
        // would make this cast fail.
        instagram = ((InstagramApplication) getApplication()).getInstagram();
        // The session user carries the access token and id used by every request started below.
        user = instagram.getSession().getUser();

        ImageButton refreshButton = (ImageButton) findViewById(R.id.refresh_button);

        // The refresh button restarts the whole activity; see refreshListener.
        refreshButton.setOnClickListener(refreshListener);

        // Lets the inner lists and the grid scroll on their own inside the outer ScrollView.
        setScrollListeners();
        // Built once per activity, after isUserInTurkey has its final value for this run.
        setupPopupLayout();

        // Loads the stored follower snapshot, starts the coin animation and fires the four request
        // chains.
        functionForRefreshListenersCameFromOnCreate();

    } // end of onCreate()


    /**
     * Marks the activity as stopped so paging callbacks park their next cursor and the like and
     * comment scans pause; a running coin animation is halted and flagged for restart.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        // Read by every callback that would otherwise request a next page or the next media item.
        isOnStopTriggered = true;
        // If it is not stopped, stop it!
        if (stopAnimationLoop == false)
        {
            // Only a loop this method halted is restarted later; one already ended by updateWorth
            // stays stopped.
            reminderForAnimationLoop = true;
            stopAnimationLoop = true;
        }

    } // end of onStop()


    /**
     * Clears the stopped flag, restarts the coin animation if onStop halted it, and reissues each
     * request that parked while the activity was stopped.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Must come before the resumes below; while it is still true, the first resumed response
        // would simply park again.
        isOnStopTriggered = false;

        if (reminderForAnimationLoop == true)
        {
            reminderForAnimationLoop = false;
            stopAnimationLoop = false;
            // Starts a new fade cycle; the old cycle ended without starting a successor because
            // the flag was true.
            animationLoop();
        }

        // Continues each paginated load from the cursor it kept while the activity was stopped. A
        // null holder means that list either finished, was never parked or was continued already.
        if (mediaPaginationHolder != null)
        {
            // Media pages continue with max_id, the same key the media handlers send.
            RequestParams params = new RequestParams("max_id", mediaPaginationHolder);
            // Cleared before the call, so the holder afterwards only ever holds a cursor parked
            // after this resume.
            mediaPaginationHolder = null;

            try
            {
                instagramListenerNew.getMedia(params);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (followedByPaginationHolder != null)
        {
            // The parked cursor goes back under "cursor", the key the callbacks page with.
            RequestParams params = new RequestParams("cursor", followedByPaginationHolder);
            // Cleared first for the same reason as the media cursor.
            followedByPaginationHolder = null;

            try
            {
                instagramListenerNew.getFollowedBy(params);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (followerPaginationHolder != null)
        {
            RequestParams params = new RequestParams("cursor", followerPaginationHolder);
            // Cleared first; a later stop can park a fresh follows cursor here.
            followerPaginationHolder = null;

            try
            {
                instagramListenerNew.getFollower(params);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Resumes the per-media like scan at the current index if it paused while the activity was
        // stopped. A scan still under way, finished or not started goes on by itself.
        if (isLikeScanParked == true)
        {
            // Cleared before the request, so a response arriving during another stop can park the
            // scan again.
            isLikeScanParked = false;

            try
            {
                // eachLikeCount was already advanced before the scan parked, so this is the next
                // media id that has not been fetched.
                instagramListenerNew.getEachLike(mediaIDHolder.get(eachLikeCount));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (isCommentScanParked == true)
        {
            isCommentScanParked = false;

            try
            {
                // eachCommentCount likewise already points at the next comment request's media id.
                instagramListenerNew.getEachComment(mediaIDHolder.get(eachCommentCount));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    } // end of onRestart()


    /**
     * Replaces the fixed labels of the layout with English ones; it must run after setContentView,
     * since each label is looked up by id. Texts set at run time, such as the follower count title
     * or the most-liked title, choose their language from isUserInTurkey instead.
     */
    private void changeTextsToEnglish()
    {
        TextView shareText = (TextView) findViewById(R.id.share_button_const);

        shareText.setText("Share");

        TextView totalLikedConst = (TextView) findViewById(R.id.total_like_const);

        totalLikedConst.setText("Total Like");

        TextView totalCommentConst = (TextView) findViewById(R.id.total_comment_const);

        totalCommentConst.setText("Total Comment");

        TextView averageLikeConst = (TextView) findViewById(R.id.average_like_const);

        averageLikeConst.setText("Average Like");

        TextView averageCommentConst = (TextView) findViewById(R.id.average_comment_const);

        averageCommentConst.setText("Average Comment");

        TextView mostLikeTitleConst = (TextView) findViewById(R.id.most_like_title_const);

        mostLikeTitleConst.setText("User Most Liked");

        TextView mostCommentTitleConst = (TextView) findViewById(R.id.most_comment_title_const);

        mostCommentTitleConst.setText("User Most Commented");

        TextView jerksStopFollowTitleConst = (TextView) findViewById(R.id.jerks_stop_follow_title_const);

        jerksStopFollowTitleConst.setText("Users Stopped Following");

        TextView jerksStopFollowNoNewsConst = (TextView) findViewById(R.id.jerks_stop_follow_no_news_const);

        jerksStopFollowNoNewsConst.setText("No one stopped following");

        TextView userFollowsTitleConst = (TextView) findViewById(R.id.user_follows_title_const);

        userFollowsTitleConst.setText("Followers I Don't Follow");

        TextView userFollowsNoNewsConst = (TextView) findViewById(R.id.user_follows_no_news_const);

        userFollowsNoNewsConst.setText("No followers to follow");

        TextView userUnfollowedTitleConst = (TextView) findViewById(R.id.user_unfollowed_title_const);

        userUnfollowedTitleConst.setText("Follows Who's Not Following Me ");

        TextView userUnfollowedNoNewsConst = (TextView) findViewById(R.id.user_unfollowed_no_news_const);

        userUnfollowedNoNewsConst.setText("No follower to unfollow");

        TextView myPhotosConst = (TextView) findViewById(R.id.my_photos_title_const);

        myPhotosConst.setText("My Photos");

    } // end of changeTextsToEnglish()


    /**
     * Captures the main container into a bitmap, crops it and hands it to saveScreenShot. The crop
     * keeps the full display width and 92 percent of the height in whole-percent steps: a
     * 1080×1920 display gives 1920/100 = 19, times 92 = 1748 rows.
     */
    private void takeScreenShot()
    {
        ScrollView mainScrollView = (ScrollView) findViewById(R.id.scroll_container);

        // The page is scrolled to its top before the capture.
        mainScrollView.scrollTo(0, 0);

        RelativeLayout megaContainer = (RelativeLayout) findViewById(R.id.mega_container);

        megaContainer.setDrawingCacheEnabled(true);
        // The drawing cache renders the container into the bitmap that getDrawingCache returns
        // next.
        megaContainer.buildDrawingCache();

        Bitmap screenShot = megaContainer.getDrawingCache();

        // The crop starts at the top-left corner; it needs the captured bitmap to be at least
        // displayWidth wide and 1748 rows high in the example above, otherwise createBitmap
        // throws.
        Bitmap resizedScreenShot = Bitmap.createBitmap(screenShot, 0, 0, displayWidth, (displayHeight / 100) * 92);

        megaContainer.setDrawingCacheEnabled(false);
        // The full capture is released once the cropped copy exists.
        screenShot.recycle();

        // The cropped bitmap is written to the fixed screenshot path that both share paths read.
        saveScreenShot(resizedScreenShot);

    } // end of takeScreenShot()


    /**
     * Writes the bitmap as a PNG to a fixed file under the public Pictures folder, replacing any
     * earlier one. createInstagramIntent and createFacebookPhoto build the same path, so the three
     * must stay identical. Errors are only printed, and the file may then be missing.
     */
    private void saveScreenShot(Bitmap screenShot)
    {
        String mPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Instavalue" + File.separator + "instaSS.png";

        File imagePath = new File(mPath);

        // mkdirs on the file path also creates a directory named instaSS.png along with its
        // parents; the exists/delete step that follows removes that empty directory, or an earlier
        // PNG file at the same path, and leaves the parent folders for the new file.
        imagePath.mkdirs();

        if (imagePath.exists())
        {
            imagePath.delete();
        }

        try
        {
            FileOutputStream fos = new FileOutputStream(imagePath);

            // PNG is lossless, so the encoder ignores the quality value 90.
            screenShot.compress(Bitmap.CompressFormat.PNG, 90, fos);

            fos.flush();
            // Closed only on success; an exception from compress or flush skips it.
            fos.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    } // end of saveScreenShot()


    /**
     * Sends the saved screenshot with a caption to the Instagram app through ACTION_SEND, offered
     * through a chooser. It expects saveScreenShot to have written the file just before; the
     * Instagram option calls takeScreenShot and then this method in that order.
     */
    private void createInstagramIntent()
    {
        String mPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Instavalue" + File.separator + "instaSS.png";

        File imagePath = new File(mPath);

        String type = "image/*";
        String mediaPath = imagePath.getAbsolutePath();
        String captionText;

        captionText = "Check my Instatistic score. Instatistic for iOS: https://itunes.apple.com/app/id960683941 Android: https://play.google.com/store/apps/details?id=com.obmenix.instavalue";

        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Create the URI from the media
        File media = new File(mediaPath);
        // A file URI pointing into external storage, which the receiving app reads directly.
        Uri uri = Uri.fromFile(media);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The caption travels as EXTRA_TEXT alongside the image stream.
        share.putExtra(Intent.EXTRA_TEXT, captionText);
        // Only the Instagram package can receive this intent.
        share.setPackage("com.instagram.android");

        // Broadcast the Intent for sharing.
        startActivity(Intent.createChooser(share, "Share to"));

        // Marks the file for deletion when the virtual machine exits; until then the receiving app
        // can still read it.
        imagePath.deleteOnExit();
    }


    /**
     * Returns a File for the screenshot path written by saveScreenShot; the Facebook option turns
     * it into a URI and reads the bitmap back through MediaStore.
     */
    private File createFacebookPhoto()
    {
        String mPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Instavalue" + File.separator + "instaSS.png";

        File imagePath = new File(mPath);

        String type = "image/*";
        String mediaPath = imagePath.getAbsolutePath();

        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Create the file of the saved screenshot
        File media = new File(mediaPath);

        return media;
    } // end of createFacebookPhoto()


    /**
     * Builds the share dialog and wires its three click paths: the Share label opens it, the
     * Facebook option goes through login, a permission request or the post composer depending on
     * the session, and the Instagram option screenshots and sends. Dialog layout and title are
     * picked once from isUserInTurkey, so onCreate sets that flag before calling this.
     */
    private void setupPopupLayout()
    {
        TextView shareText = (TextView) findViewById(R.id.share_button_const);

        /** Share dialog setup
         * When user clicks the share button, a dialog with Facebook and Instagram options pops up.
         **/

        shareDialog = new Dialog(MainScreen.this);

        // The dialog's layout is fixed here for the life of the activity.
        if (isUserInTurkey == true)
        {
            shareDialog.setContentView(R.layout.screen_dialog);
            shareDialog.setTitle("Paylaş");
        }
        else
        {
            shareDialog.setContentView(R.layout.screen_dialog_english);
            shareDialog.setTitle("Share");
        }

        shareText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ProgressBar pBar = (ProgressBar) findViewById(R.id.progress_bar);
                SwipeRefreshLayout swipeRL = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);

                // The dialog opens unless the main spinner is INVISIBLE or a swipe refresh is
                // running. closeProgressBarOrSwipeRefresh hides that spinner with GONE, which
                // passes this test just as VISIBLE does.
                if (pBar.getVisibility() != ProgressBar.INVISIBLE && swipeRL.isRefreshing() == false)
                {
                    shareDialog.show();
                }
                else
                {
                    String message;

                    if (MainScreen.isUserInTurkey == true)
                    {
                        message = "Lütfen bilgilerin dolmasını bekleyiniz";
                    }
                    else
                    {
                        message = "Please wait until the data is loaded";
                    }

                    // The wait message follows isUserInTurkey.
                    Toast.makeText(MainScreen.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        /** Button setup inside the Dialog
         * When user click the Facebook option, it will check below:
         * If user logged in to Facebook or not.
         * If user gives publish share permission to Instavalue
         **/

        TextView facebookShare = (TextView) shareDialog.findViewById(R.id.share_on_facebook_const);

        // Three-way choice on the active Facebook session: no granted permissions at all is taken
        // as not logged in, a missing publish_actions starts a permission request, and otherwise
        // the post composer opens.
        facebookShare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Get the active Facebook session.
                Session session = Session.getActiveSession();

                // Get the session permissions.
                List<String> permissions = session.getPermissions();

                // Check if user logged in to Facebook or not
                if (permissions.size() == 0)
                {
                    // Closed first so the login dialog does not sit on top of it.
                    shareDialog.dismiss();

                    // A new login dialog each time; its LoginButton is bound to mainFragment so
                    // the login goes through that fragment.
                    Dialog loginWithFacebookDialog = new Dialog(MainScreen.this);

                    loginWithFacebookDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loginWithFacebookDialog.setContentView(R.layout.login_with_facebook);

                    loginWithFacebookDialog.show();

                    // Facebook Login Button inside the login dialog
                    LoginButton authButton = (LoginButton) loginWithFacebookDialog.findViewById(R.id.auth_button);

                    // Tell the authButton to use this fragment as it's fragment
                    authButton.setFragment(mainFragment);
                }
                else
                {
                    // If their permissions are not a superset of the required permissions, request them
                    if (isSubsetOf(PERMISSIONS, permissions) == false)
                    {
                        // Static flag raised just before the permission request; this class only
                        // sets it.
                        pendingPublishReauthorization = true;

                        // The permission request is bound to mainFragment and asks for every entry
                        // of PERMISSIONS.
                        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(mainFragment, PERMISSIONS);

                        // The share dialog is not dismissed on this path.
                        session.requestNewPublishPermissions(newPermissionsRequest);

                    }
                    else
                    // If user has already logged in and gave permissions to the app, will create the dialog...
                    {
                        // Dismiss the share dialog that's opened when Share button has clicked.
                        shareDialog.dismiss();

                        // Create the facebook share dialog
                        facebookShareDialog = new Dialog(MainScreen.this);

                        // The composer dialog has no title bar.
                        facebookShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        if (isUserInTurkey == true)
                        {
                            // The composer layout follows isUserInTurkey like the other dialogs.
                            facebookShareDialog.setContentView(R.layout.share_on_facebook_layout);
                        }
                        else
                        {
                            facebookShareDialog.setContentView(R.layout.share_on_facebook_layout_english);
                        }

                        facebookShareDialog.show();

                        // Set the default caption of the Facebook share
                        EditText messageField = (EditText) facebookShareDialog.findViewById(R.id.share_message_field);
                        String caption = "Check my Instatistic score. Instatistic for iOS: https://itunes.apple.com/app/id960683941 Android: https://play.google.com/store/apps/details?id=com.obmenix.instavalue";

                        // The caption is prefilled and editable; publishStory sends whatever the
                        // field holds at the moment of posting.
                        messageField.setText(caption);

                        // Create the facebook share screen shot
                        takeScreenShot();

                        // Load the saved screenshot file as a bitmap
                        File photoFile = createFacebookPhoto();
                        // The screenshot just written by takeScreenShot is read back from disk; on
                        // any failure photo stays null and the preview gets an empty drawable.
                        Uri photoUri = Uri.fromFile(photoFile);
                        Bitmap photo = null;

                        try
                        {
                            photo = MediaStore.Images.Media.getBitmap(MainScreen.this.getContentResolver(), photoUri);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Holding for inner onClick function
                        final Bitmap photoOnlyForInnerOnClick = photo;

                        // Set up the ImageView to the photo onto facebookShareDialog's the layout
                        ImageView photoImageView = (ImageView) facebookShareDialog.findViewById(R.id.screen_shot_image);
                        // The bitmap is used as the view's background, with CENTER scaling set
                        // below.
                        Drawable photoDrawable = new BitmapDrawable(getResources(), photo);

                        photoImageView.setBackground(photoDrawable);
                        photoImageView.setScaleType(ScaleType.CENTER);

                        // Size and center the screenshot container relative to the display
                        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) facebookShareDialog.findViewById(R.id.screen_shot_container);

                        // The preview container is centred and sized to half the display width and
                        // a third of its height: 540×640 on a 1080×1920 display.
                        oneLayoutToRuleThemAll.setGravity(Gravity.CENTER);

                        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

                        oneParamsToRuleThemAll.addRule(RelativeLayout.CENTER_IN_PARENT);

                        oneParamsToRuleThemAll.height = displayHeight / 3;
                        oneParamsToRuleThemAll.width = displayWidth / 2;
                        // The 5-pixel margins are fixed and do not scale with the display.
                        oneParamsToRuleThemAll.setMargins(5, 5, 5, 5);

                        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

                        Button shareFacebookButton = (Button) facebookShareDialog.findViewById(R.id.share_on_facebook_button);

                        // When the button is clicked it publishes to Facebook with the parameters below:
                        // message
                        // photo (screenShot at takeScreenShot() function)

                        shareFacebookButton.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Posts the bitmap captured for this dialog; every new Facebook
                                // share builds a new dialog with its own capture.
                                publishStory(photoOnlyForInnerOnClick);
                            }
                        });
                    }
                }

            }
        });

        /** Instagram option inside the Dialog **/
        TextView instagramShare = (TextView) shareDialog.findViewById(R.id.share_on_instagram_const);

        instagramShare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The screenshot is written to disk first, then the intent points at that file.
                takeScreenShot();

                createInstagramIntent();
            }
        });

    } // end of setupPopupLayout()


    /**
     * Collects the two worth inputs: getUser's finally block and the last media page each call
     * this once, and only the second call computes and shows the value. The formula adds 0.15 per
     * follower, subtracts 0.01 per followed account, and adds 0.1 per post, 0.2 per comment and
     * 0.05 per like. For 100 followers, 50 followed, 10 posts, 20 comments and 200 likes: 15 − 0.5
     * + 1 + 4 + 10 = 29.5, shown as "$29.5".
     */
    private void updateWorth()
    {
        isUpdateWorth++;

        /**
         *  Called when the user information and the media list finish loading.
         *  The worth is calculated once both are done.
         **/
        if (isUpdateWorth == 2)
        {
            // Reset at once, so the next load again needs both inputs.
            isUpdateWorth = 0;

            TextView valueConst = (TextView) findViewById(R.id.worth_const);

            // Added to worth rather than assigned, so the previous value has to be zeroed before a
            // reload.
            worth += followedByCount * 0.15F - followerCount * 0.01F + (userMediaCount * 0.1F + userCommentCount * 0.2F + userLikeCount * 0.05F);

            try
            {
                // The text is trimmed by character count. 12.345 shows as "$12.3" and 445.0 (five
                // characters) as "$445.0". A string shorter than the cut, such as "5.0", throws
                // and falls back to the full value. From 1000 on, the whole part is shown.
                if (worth / 10 >= 1 && worth / 10 < 10)
                {
                    valueConst.setText("$" + String.valueOf(worth).substring(0, 4));
                }
                else if (worth / 100 >= 1 && worth / 100 < 10)
                {
                    valueConst.setText("$" + String.valueOf(worth).substring(0, 5));
                }
                else if (worth / 1000 >= 1)
                {
                    // From 1000 on the int cast drops the fraction: 1234.56 shows as "$1234".
                    valueConst.setText("$" + String.valueOf((int) worth));
                }
                else
                {
                    // Below 10 the first four characters are kept: 7.654 becomes "$7.65". A
                    // negative worth, such as -0.5, also lands here and shows as "$-0.5".
                    valueConst.setText("$" + String.valueOf(worth).substring(0, 4));
                }
            }
            catch (Exception e)
            {
                valueConst.setText("$" + String.valueOf(worth));
            }

            // Showing the worth ends the coin animation after its current cycle.
            stopAnimationLoop = true;
        }

    } // end of updateWorth()


    /**
     * Uploads the screenshot with the caption as a photo to the user's Facebook account through a
     * Graph POST to me/photos, run on a background task. The composer is dismissed before the
     * request goes out, and the outcome is reported only through a toast.
     */
    private void publishStory(Bitmap screenShot)
    {
        Session session = Session.getActiveSession();

        EditText messageField = (EditText) facebookShareDialog.findViewById(R.id.share_message_field);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The bitmap is encoded again as PNG bytes for the "photo" parameter of the request.
        screenShot.compress(Bitmap.CompressFormat.PNG, 90, baos);

        byte[] data = baos.toByteArray();

        Bundle postParams = new Bundle();

        // The caption is read from the composer field at the moment the post button is pressed.
        postParams.putString("message", messageField.getText().toString());
        postParams.putByteArray("photo", data);

        // Dismiss the share dialog.
        facebookShareDialog.dismiss();

        Request.Callback callback = new Request.Callback()
        {
            @Override
            public void onCompleted(Response response)
            {
                try
                {
                    if (response.getError() == null)
                    {
                        // Reads the id of the created photo; the value is not kept, and a missing
                        // id only prints a stack trace.
                        response.getGraphObject().getInnerJSONObject().getString("id");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                FacebookRequestError error = response.getError();

                if (error != null)
                {
                    // The Graph error message is shown as received.
                    Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String message;

                    if (MainScreen.isUserInTurkey == true)
                    {
                        message = "Paylaşım yapıldı";
                    }
                    else
                    {
                        message = "Share completed";
                    }

                    // The success toast stays longer than the error toast.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // Create Request
        Request request = new Request(session, "me/photos", postParams, HttpMethod.POST, callback);

        // Create RequestAsync on a task that will run the request on a background thread
        RequestAsyncTask task = new RequestAsyncTask(request);

        // The request runs off the main thread; the callback above receives its response.
        task.execute();

    } // end of publishStory()


    /**
     * Returns true when every element of subset is found in superset through contains; an empty
     * subset always gives true, and duplicates in either collection change nothing.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset)
    {
        for (String string : subset)
        {
            if (!superset.contains(string))
            {
                return false;
            }
        }

        return true;

    } // end of isSubsetOf()


    /**
     * Fades the coin container in over 500 ms and out over the next 500 ms, then starts itself
     * again from onAnimationEnd while stopAnimationLoop is false. The flag is only checked at the
     * end of a cycle, so setting it lets the current cycle finish before the loop stops.
     */
    private void animationLoop()
    {
        final RelativeLayout animationLayout = (RelativeLayout) findViewById(R.id.coin_value_container);

        int fadeInDuration = 500; // Configure time values here
        int fadeOutDuration = 500;

        Animation fadeIn = new AlphaAnimation(0, 1);

        fadeIn.setInterpolator(new DecelerateInterpolator());

        fadeIn.setDuration(fadeInDuration);

        Animation fadeOut = new AlphaAnimation(1, 0);

        fadeOut.setInterpolator(new AccelerateInterpolator());

        // The fade-out waits for the fade-in's duration, so the two play back to back inside the
        // set.
        fadeOut.setStartOffset(fadeInDuration);
        fadeOut.setDuration(fadeOutDuration);

        // false keeps each child's own interpolator: decelerating for the fade-in, accelerating
        // for the fade-out.
        final AnimationSet animation = new AnimationSet(false);

        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        animation.setRepeatCount(1);

        animationLayout.setAnimation(animation);

        animation.setAnimationListener(new AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Each cycle builds a new set; a stopped loop starts again only when the flag is
                // cleared and this method is called, as onRestart and the swipe refresh do.
                if (stopAnimationLoop == false)
                {
                    animationLoop();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
            }
        });

    } // end of animationLoop()


    /**
     * Runs updateDB off the main thread; isFollowListenersDone starts it after the comparison
     * lists have been built from followerList.
     */
    public class UpdateDatabase extends AsyncTask<Object, Void, Void>
    {
        @Override
        protected Void doInBackground(Object... params)
        {
            updateDB();

            return null;
        }

    } // end of UpdateDatabase class


    /**
     * Downloads an image from params[0], a URL string, and shows it in params[1], an ImageView.
     * Download and decoding happen in the background, and the view is set in onPostExecute. Any
     * failure, or data that does not decode, leaves the view unchanged.
     */
    public class GetPicture extends AsyncTask<Object, Void, Void>
    {
        Bitmap bmp;
        ImageView imageView;

        @Override
        protected Void doInBackground(Object... params)
        {
            try
            {
                InputStream in = new java.net.URL((String) params[0]).openStream();
                Bitmap bmp = BitmapFactory.decodeStream(in);
                // The view is stored only after the stream opened; after a failed download bmp
                // stays null, so onPostExecute does nothing.
                imageView = (ImageView) params[1];
                in.close();
                this.bmp = bmp;
            }
            catch (Exception e)
            {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // decodeStream returns null for data it cannot decode, which also skips the update.
            if (bmp != null)
            {
                imageView.setImageBitmap(bmp);
            }
        }

    } // end of GetPicture class


    /**
     * Called by the last page of both the followed-by and the follows chains; whichever finishes
     * second passes the check. Both flags are cleared first so the next load again needs both. The
     * three lists are built from followerList, iFollowList and previousFollowerList before the
     * database update starts, so the stopped-following list still compares against the old
     * snapshot.
     */
    private void isFollowListenersDone()
    {
        if (isFollowedByListenerDone == true && isFollowerListenerDone == true)
        {
            isFollowerListenerDone = false;
            isFollowedByListenerDone = false;
            createNewShouldFollowedLayout();
            createNewShouldNotFollowedLayout();
            createNewJerksNotFollowedLayout();
            closeFollowProgressBars();
            // The snapshot is replaced only after the comparison that needed the old one.
            new UpdateDatabase().execute();
        }

    } // end of isFollowListenersDone()


    /**
     * Six completions are expected per load: the profile response, the last media page, the last
     * followed-by page, the last follows page, and the top liker and top commenter lookups. With
     * no media, the media handler counts the last two itself, and a failed like or comment scan
     * counts once in its catch.
     */
    private void closeProgressBarOrSwipeRefresh()
    {
        // Every finished request increases the counter.
        progressBarEndCount++;

        // After 6 finished requests the progress bar or the swipe refresh is closed.
        if (progressBarEndCount == 6)
        {
            // Reset right away so the next load counts from zero again.
            progressBarEndCount = 0;

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);

            // Closes whichever indicator this load used: the main spinner on the first load, the
            // swipe spinner on a swipe refresh.
            if (swipeRefreshLayout.isRefreshing() == false)
            {
                ProgressBar temp = (ProgressBar) findViewById(R.id.progress_bar);

                // GONE, not INVISIBLE; the share and refresh guards compare against INVISIBLE.
                temp.setVisibility(ProgressBar.GONE);
            }
            else
            {
                swipeRefreshLayout.setRefreshing(false);
            }

            ScrollView mainScrollView = (ScrollView) findViewById(R.id.scroll_container);
            // Back to the top of the page once everything is in.
            mainScrollView.scrollTo(0, 0);
        }

    } // end of closeProgressBarOrSwipeRefresh()


    /**
     * Starts one full load, used by onCreate and by the swipe refresh after it has cleared the
     * state. The stored snapshot is read before any request goes out, so it is in place when the
     * follower comparison runs. The four requests run concurrently and meet again through
     * closeProgressBarOrSwipeRefresh, updateWorth and isFollowListenersDone.
     */
    private void functionForRefreshListenersCameFromOnCreate()
    {
        /** Loads the follower list stored at the last run into previousFollowerList,
         * used to find the users who stopped following.
         **/
        retrievePreviousFollowersIfCan();

        // Fading coin sign while the data is loading
        animationLoop();

        /** Requests to the Instagram API are made with the user's access token.
         **/
        String accessToken = user.accessToken;
        // Both clients are rebuilt from the same token on every load.
        instagramRequest = new InstagramRequest(accessToken);
        httpAsyncInstagram = new HttpAsyncInstagram(accessToken);

        try
        {
            // All four calls share one try, so if one throws, the ones after it are not issued.
            instagramListenerNew.getUser();
            instagramListenerNew.getMedia();
            // Fills followerList, the accounts following the user.
            instagramListenerNew.getFollowedBy();
            // Fills iFollowList, the accounts the user follows.
            instagramListenerNew.getFollower();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    } // end of functionForRefreshListenersCameFromOnCreate()


    /**
     * Each inner list asks its parent not to intercept the touch, so a drag on it scrolls the list
     * instead of the outer ScrollView; returning false lets the list handle the event itself. The
     * outer ScrollView's listener also returns false and keeps its normal handling.
     */
    private void setScrollListeners()
    {
        /** The ListViews and GridView are inside a ScrollView.
         * A touch on them tells the parent not to intercept, so they can scroll themselves.
         **/
        ListView temp = (ListView) findViewById(R.id.follower_count_listview);

        temp.setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                // The request is passed on up the parent chain, so it reaches the ScrollView even
                // through intermediate layouts.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Same handling for the stopped-following list.
        temp = (ListView) findViewById(R.id.jerks_stop_follow_listview);

        temp.setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Same handling for the followers-not-followed-back list.
        temp = (ListView) findViewById(R.id.user_follows_listview);

        temp.setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Same handling for the not-following-back list.
        temp = (ListView) findViewById(R.id.user_unfollowed_listview);

        temp.setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The photo grid gets the same handling through a GridView reference.
        GridView temp2 = (GridView) findViewById(R.id.my_photos_gridview);

        temp2.setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        final ScrollView parentScroll = (ScrollView) findViewById(R.id.scroll_container);

        // Returning false leaves the outer ScrollView's own touch handling in place.
        parentScroll.setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });

    } // end of setScrollListeners()


    /**
     * Opens or creates the private database "instaDB" and makes sure the FollowerList table
     * exists, leaving instaDB open for the caller to close. The column order matches the
     * InstagramFollower constructor arguments used when reading.
     */
    private void createTable()
    {
        instaDB = this.openOrCreateDatabase("instaDB", MODE_PRIVATE, null);
        instaDB.execSQL("CREATE TABLE IF NOT EXISTS FollowerList(profile_picture VARCHAR(200),username VARCHAR(200),full_name VARCHAR(200),id VARCHAR(200));");

    } // end of createTable()


    /**
     * Loads the snapshot stored by updateDB into previousFollowerList; an empty table leaves the
     * list empty. The database is closed on both branches.
     */
    private void retrievePreviousFollowersIfCan()
    {
        createTable();

        Cursor results = instaDB.rawQuery("SELECT * FROM FollowerList", null);

        if (results.getCount() == 0)
        {
            results.close();
            instaDB.close();
        }
        else
        {
            // Four slots for the four columns; SELECT * returns them in table order: picture,
            // username, full name, id.
            String[] tempString = new String[4];

            results.moveToFirst();

            // Walks the rows by count after moveToFirst; each row becomes one InstagramFollower.
            for (int eachRow = 0; eachRow < results.getCount(); eachRow++)
            {
                for (int eachColumn = 0; eachColumn < results.getColumnCount(); eachColumn++)
                {
                    // The same array is reused per row; every column is overwritten before the
                    // follower is built.
                    tempString[eachColumn] = results.getString(eachColumn);
                }

                // Adds to the list rather than replacing it, so it relies on the swipe refresh
                // having cleared it.
                previousFollowerList.add(new InstagramFollower(tempString[0], tempString[1], tempString[2], tempString[3]));

                results.moveToNext();
            }

            results.close();
            instaDB.close();
        }

    } // end of retrievePreviousFollowersIfCan()


    /**
     * Replaces the stored snapshot with the current followerList, row by row, on the
     * UpdateDatabase background task. An empty followerList keeps the old snapshot, so a load that
     * returned no followers does not wipe it.
     */
    private void updateDB()
    {
        // The stored list is only replaced when a follower list was loaded
        if (followerList.size() != 0)
        {
            instaDB = this.openOrCreateDatabase("instaDB", MODE_PRIVATE, null);

            // The table is created here too, so this also works when createTable has not run in
            // this process.
            instaDB.execSQL("CREATE TABLE IF NOT EXISTS FollowerList(profile_picture VARCHAR(200),username VARCHAR(200),full_name VARCHAR(200),id VARCHAR(200));");
            // Old rows go first; the table only ever holds the latest completed load.
            instaDB.execSQL("DELETE FROM FollowerList");

            // One INSERT per follower, with the same column order as createTable.
            for (int i = 0; i < followerList.size(); i++)
            {
                // Values are bound as arguments so quotes in them cannot break the statement
                instaDB.execSQL("INSERT INTO FollowerList VALUES(?,?,?,?);", new Object[]{followerList.get(i).profile_picture, followerList.get(i).username, followerList.get(i).fullname, followerList.get(i).id});
            }

            instaDB.close();
        }

    } // end of updateDB()


    /**
     * Finds the largest tally in likesIDCounter and returns the matching id from likesIDHolder
     * together with that tally, which it also stores in biggestLikeCount. Ties go to the first id:
     * with ids [11, 22, 33] and counts [2, 5, 5], the maximum is 5, indexOf(5) is 1, and the
     * result is {"22", "5"}. With no likes tallied, indexOf returns -1 and the get throws;
     * getEachLike's catch then shows the not-found text.
     */
    private String[] returnMostLikeInformation()
    {
        // Find the user id that appears most often among the likes
        String[] idAndCount = new String[2];
        int intHolder = -1;

        for (int i = 0; i < likesIDCounter.size(); i++)
        {
            if (likesIDCounter.get(i) > intHolder)
            {
                intHolder = likesIDCounter.get(i);
            }
        }

        int maxLikeCount = intHolder;

        // indexOf gives the first position holding the maximum, which fixes the tie rule.
        intHolder = likesIDCounter.indexOf(intHolder);

        idAndCount[0] = Integer.toString(likesIDHolder.get(intHolder));
        idAndCount[1] = Integer.toString(maxLikeCount);

        // Kept as text for the info line built in getLikeStalker.
        biggestLikeCount = Integer.toString(maxLikeCount);

        // [0] for the top liker's id   [1] for the top liker's like count
        return idAndCount;

    } // end of returnMostLikeInformation()


    /**
     * Comment counterpart of returnMostLikeInformation: largest tally in commentsIDCounter,
     * matching id from commentsIDHolder, ties to the first id, stored in biggestCommentCount. With
     * ids [7, 8] and counts [3, 1] it returns {"7", "3"}; an empty tally throws and
     * getEachComment's catch shows the not-found text.
     */
    private String[] returnMostCommentInformation()
    {
        // Find the user id that appears most often among the comments
        String[] idAndCount = new String[2];
        int intHolder = -1;

        for (int i = 0; i < commentsIDCounter.size(); i++)
        {
            if (commentsIDCounter.get(i) > intHolder)
            {
                intHolder = commentsIDCounter.get(i);
            }
        }

        int maxCommentCount = intHolder;

        // First position of the maximum, so the earliest commenter wins a tie.
        intHolder = commentsIDCounter.indexOf(intHolder);

        idAndCount[0] = Integer.toString(commentsIDHolder.get(intHolder));
        idAndCount[1] = Integer.toString(maxCommentCount);

        biggestCommentCount = Integer.toString(maxCommentCount);

        // [0] for the top commenter's id   [1] for the top commenter's comment count
        return idAndCount;

    } // end of returnMostCommentInformation()


    /**
     * Hides the six spinners of the media sections once the last media page has been handled or a
     * media page failed to parse.
     */
    private void closeMediaProgressBars()
    {
        ProgressBar temp = (ProgressBar) findViewById(R.id.total_like_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.average_like_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.total_comment_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.average_comment_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.my_photos_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.most_liked_picture_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

    } // end of closeMediaProgressBars()


    /**
     * Hides the three comparison-list spinners after isFollowListenersDone has built the lists;
     * the follower-count spinner is hidden separately by the followed-by handler.
     */
    private void closeFollowProgressBars()
    {
        ProgressBar temp = (ProgressBar) findViewById(R.id.user_follows_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.user_unfollowed_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

        temp = (ProgressBar) findViewById(R.id.jerks_stop_follow_progress_bar);

        temp.setVisibility(ProgressBar.GONE);

    } // end of closeFollowProgressBars()


    /**
     * Lists accounts that are in the previous snapshot, missing from the current followerList and
     * still in iFollowList: people who stopped following while the user still follows them.
     * Without a snapshot only the no-news text shows. Matching is by id in nested loops, so the
     * work grows with the product of the sizes: 2,000 stored and 2,000 current followers mean up
     * to four million comparisons.
     */
    private void createNewJerksNotFollowedLayout()
    {
        if (previousFollowerList.size() == 0)
        {
            TextView temp = (TextView) findViewById(R.id.jerks_stop_follow_no_news_const);

            temp.setVisibility(TextView.VISIBLE);
        }
        else
            // Setup the ListView and click event
        {
            // The adapter is set through runOnUiThread and is handed followersStopFollow, the list
            // the loop below fills.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    jerksStopFollowAdapter = new UserAdapter(MainScreen.this, R.layout.user_list_template, followersStopFollow, 1, displayWidth, displayHeight);
                    ListView temp = (ListView) findViewById(R.id.jerks_stop_follow_listview);
                    temp.setAdapter(jerksStopFollowAdapter);
                }
            });

            ListView temp = (ListView) findViewById(R.id.jerks_stop_follow_listview);

            temp.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Opens the profile in the Instagram app through its _u link; without the app,
                    // ActivityNotFoundException falls back to the web profile URL.
                    Uri uri = Uri.parse("http://instagram.com/_u/" + followersStopFollow.get(position).username);
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    likeIng.setPackage("com.instagram.android");

                    try
                    {
                        startActivity(likeIng);
                    }
                    catch (android.content.ActivityNotFoundException anfe)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + followersStopFollow.get(position).username + "/")));
                    }
                }
            });

            // Stays true if no one stopped following
            boolean neverChanged = true;

            /** Previous followers who are not in the current follower list
             * and whom the user still follows are added to followersStopFollow.
             **/
            for (int i = 0; i < previousFollowerList.size(); i++)
            {
                boolean twoFollowsMatch = false;

                for (int j = 0; j < followerList.size(); j++)
                {
                    // Ids are compared as strings with equals.
                    if (previousFollowerList.get(i).id.equals(followerList.get(j).id))
                    {
                        twoFollowsMatch = true;
                        break;
                    }
                }

                if (twoFollowsMatch == false)
                {
                    for (int j = 0; j < iFollowList.size(); j++)
                    {
                        // Only accounts the user still follows are listed; one that left and is
                        // not followed is dropped.
                        if (iFollowList.get(j).id.equals(previousFollowerList.get(i).id))
                        {
                            // The entry comes from iFollowList, so the current follow record is
                            // shown, not the stored one.
                            followersStopFollow.add(iFollowList.get(j));
                            neverChanged = false;
                            break;
                        }
                    }
                }
            }

            // Also shown when a snapshot exists but nobody in it is both gone and still followed.
            if (neverChanged)
            {
                TextView temp2 = (TextView) findViewById(R.id.jerks_stop_follow_no_news_const);

                temp2.setVisibility(TextView.VISIBLE);
            }
        }

    } // end of createNewJerksNotFollowedLayout()


    /**
     * Lists followers whose id is not in iFollowList, that is, followers the user does not follow
     * back. Example: followers {A, B, C} and follows {B} give {A, C}. An empty followerList shows
     * the no-news text here and in the follower-count section.
     */
    private void createNewShouldFollowedLayout()
    {
        if (followerList.size() == 0)
        {
            TextView temp = (TextView) findViewById(R.id.user_follows_no_news_const);

            temp.setVisibility(TextView.VISIBLE);

            temp = (TextView) findViewById(R.id.follower_count_no_news_const);

            temp.setVisibility(TextView.VISIBLE);
        }
        else
        {
            // Unlike the two sibling methods, this adapter is set directly rather than through
            // runOnUiThread.
            userFollowsAdapter = new UserAdapter(this, R.layout.user_list_template, followersShouldFollow, 2, displayWidth, displayHeight);

            ListView temp = (ListView) findViewById(R.id.user_follows_listview);

            temp.setAdapter(userFollowsAdapter);

            temp.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Tapping a row opens that follower's profile, in the app or else on the web.
                    Uri uri = Uri.parse("http://instagram.com/_u/" + followersShouldFollow.get(position).username);
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    likeIng.setPackage("com.instagram.android");

                    try
                    {
                        startActivity(likeIng);
                    }
                    catch (android.content.ActivityNotFoundException anfe)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + followersShouldFollow.get(position).username + "/")));
                    }
                }
            });

            boolean neverChanged = true;

            for (int i = 0; i < followerList.size(); i++)
            {
                boolean followedByNotFound = true;

                for (int j = 0; j < iFollowList.size(); j++)
                {
                    if (followerList.get(i).id.equals(iFollowList.get(j).id))
                    {
                        followedByNotFound = false;
                        break;
                    }
                }

                if (followedByNotFound)
                {
                    // The whole follower object is added, so the list shows the follower's own
                    // picture and names.
                    followersShouldFollow.add(followerList.get(i));
                    neverChanged = false;
                }
            }

            if (neverChanged)
            {
                TextView temp2 = (TextView) findViewById(R.id.user_follows_no_news_const);

                temp2.setVisibility(TextView.VISIBLE);
            }
        }

    } // end of createNewShouldFollowedLayout()


    /**
     * Lists accounts the user follows whose id is not in followerList. Example: follows {B, D} and
     * followers {A, B, C} give {D}. With no follows at all, only the no-news text shows.
     */
    private void createNewShouldNotFollowedLayout()
    {
        if (iFollowList.size() == 0)
        {
            TextView temp = (TextView) findViewById(R.id.user_unfollowed_no_news_const);

            temp.setVisibility(TextView.VISIBLE);
        }
        else
            // Setup the ListView and click event
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The adapter is handed followersShouldNotFollow, the list the loop below
                    // fills.
                    userUnfollowedAdapter = new UserAdapter(MainScreen.this, R.layout.user_list_template, followersShouldNotFollow, 3, displayWidth, displayHeight);
                    ListView temp = (ListView) findViewById(R.id.user_unfollowed_listview);
                    temp.setAdapter(userUnfollowedAdapter);
                }
            });

            ListView temp = (ListView) findViewById(R.id.user_unfollowed_listview);

            temp.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Uri uri = Uri.parse("http://instagram.com/_u/" + followersShouldNotFollow.get(position).username);
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    likeIng.setPackage("com.instagram.android");

                    try
                    {
                        startActivity(likeIng);
                    }
                    catch (android.content.ActivityNotFoundException anfe)
                    {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + followersShouldNotFollow.get(position).username + "/")));
                    }
                }
            });

            // Users I follow who do not follow me back
            boolean neverChanged = true;

            for (int i = 0; i < iFollowList.size(); i++)
            {
                boolean followedByNotFound = true;

                for (int j = 0; j < followerList.size(); j++)
                {
                    // One pass over followerList per followed account; the break stops at the
                    // first match.
                    if (iFollowList.get(i).id.equals(followerList.get(j).id))
                    {
                        followedByNotFound = false;
                        break;
                    }
                }

                if (followedByNotFound)
                {
                    followersShouldNotFollow.add(iFollowList.get(i));
                    neverChanged = false;
                }
            }

            if (neverChanged)
            {
                TextView temp2 = (TextView) findViewById(R.id.user_unfollowed_no_news_const);

                temp2.setVisibility(TextView.VISIBLE);
            }
        }

    } // end of createNewShouldNotFollowedLayout()


    /**
     * Reads the current display size into displayWidth and displayHeight and sizes every section
     * from it through callAllAdjustMethods, which also installs the swipe-refresh listener;
     * onCreate calls it once.
     */
    private void adjustTheScreenWithTheSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        // getSize gives the display area available to the app, in pixels.
        display.getSize(size);

        int totalWidth = size.x;
        displayWidth = totalWidth;
        int totalHeigth = size.y;
        displayHeight = totalHeigth;

        callAllAdjustMethods(totalHeigth, totalWidth);

    } // end of adjustTheScreenWithTheSize()


    /**
     * Swipe-refresh variant: reads the display size again and resizes only the five list sections,
     * which also shows their titles again and hides their update rows. The boolean only selects
     * this overload.
     */
    private void adjustTheScreenWithTheSize(boolean fromSwipe)
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        int totalWidth = size.x;
        displayWidth = totalWidth;
        int totalHeigth = size.y;
        displayHeight = totalHeigth;

        adjustFollowerCountContainer(totalHeigth, totalWidth);
        adjustJerksStopFollowContainer(totalHeigth, totalWidth);
        adjustUserFollowsContainer(totalHeigth, totalWidth);
        adjustUserUnfollowedContainer(totalHeigth, totalWidth);
        adjustMyPhotosContainer(totalHeigth, totalWidth);

    } // end of adjustTheScreenWithTheSize(boolean)


    /**
     * Applies the percentage layout to each section in page order with the same height and width;
     * each method sets LayoutParams on views of activity_main_screen, so all of this must run
     * after setContentView.
     */
    private void callAllAdjustMethods(int height, int width)
    {
        // Registered here so the listener is in place before the first load starts.
        addSwipeToRefresh();

        // Adjust the TopContainerFixed
        adjustTopContainerFixed(height, width);

        // Adjust the TopProfileContainer
        adjustTopProfileContainer(height, width);

        // Adjust the totalLikedContainer
        adjustTotalLikedContainer(height, width);

        // Adjust the averageLikedContainer
        adjustAverageLikedContainer(height, width);

        // Adjust the totalCommentContainer
        adjustTotalCommentContainer(height, width);

        // Adjust the averageCommentContainer
        adjustAverageCommentContainer(height, width);

        // Adjust the mostLikedStalkerContainer
        adjustMostLikedStalkerContainer(height, width);

        // Adjust the mostCommentsStalkerContainer
        adjustMostCommentsStalkerContainer(height, width);

        // Adjust the followerCountContainer
        adjustFollowerCountContainer(height, width);

        // Adjust the userFollowsContainer
        adjustUserFollowsContainer(height, width);

        // Adjust the userUnfollowedContainer
        adjustUserUnfollowedContainer(height, width);

        // Adjust the jerksStopFollowContainer
        adjustJerksStopFollowContainer(height, width);

        // Adjust the myPhotosContainer
        adjustMyPhotosContainer(height, width);

        // Adjust the mostLikedContainer
        adjustMostLikedContainer(height, width);

        // Adjust the shareFacebookContainer
        adjustShareFacebookContainer(height, width);

    } // end of callAllAdjustMethods()


    /**
     * Swiping down reloads everything in place without restarting the activity. The order matters:
     * lists and adapters are emptied, views reset, the animation flag cleared, counters zeroed,
     * and only then are the requests started again, because their callbacks add to whatever state
     * they find.
     */
    private void addSwipeToRefresh()
    {
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // If the progress bar is invisible the refresh is cancelled,
                // otherwise everything is reset and loaded again.
                ProgressBar temp = (ProgressBar) findViewById(R.id.progress_bar);

                // Only INVISIBLE cancels; GONE after a finished load and VISIBLE during one both
                // lead to a reload.
                if (temp.getVisibility() == ProgressBar.INVISIBLE)
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
                else
                {
                    // Clear the lists and adapters
                    likesIDCounter.clear();
                    // The liker and commenter tallies start empty for the new scans.
                    likesIDHolder.clear();
                    commentsIDHolder.clear();
                    commentsIDCounter.clear();
                    // A section whose list stayed empty never built its adapter.
                    if (photoAdapter != null) photoAdapter.clear();
                    // followerCountAdapter stays non-null after the first load, so getFollowedBy
                    // reuses it on later loads instead of building one.
                    if (followerCountAdapter != null) followerCountAdapter.clear();
                    if (jerksStopFollowAdapter != null) jerksStopFollowAdapter.clear();
                    if (userFollowsAdapter != null) userFollowsAdapter.clear();
                    if (userUnfollowedAdapter != null) userUnfollowedAdapter.clear();
                    userPhotos.clear();
                    iFollowList.clear();
                    // Cleared here and read again from the database by the loader below, so it
                    // holds the followers stored after the previous load.
                    previousFollowerList.clear();
                    followerList.clear();

                    // Resets every progress bar and view to the visible
                    resetAllProgressBarAndView();

                    // Resets background images and text to the initial state
                    resetBackground();

                    // Rewind all counts
                    worth = 0;
                    // Lets one error toast appear again for this load.
                    isErrorShown = false;
                    userLikeCount = 0;
                    userCommentCount = 0;
                    userMediaCount = 0;
                    percentageComment = 0;
                    percentageLike = 0;
                    // The like and comment scans walk the media from the start again.
                    mediaIDHolder.clear();
                    // Both scans start again at index 0 of the refilled mediaIDHolder.
                    eachLikeCount = 0;
                    eachCommentCount = 0;
                    // Back to the no-media value so the most-liked photo is found anew.
                    findBiggestLike = -1;
                    // Zeroed so the six completions of this load close the swipe spinner.
                    progressBarEndCount = 0;
                    // Zeroed so updateWorth again waits for both inputs.
                    isUpdateWorth = 0;

                    // Listeners
                    functionForRefreshListenersCameFromOnCreate();


                }
            }
        });

    } // end of addSwipeToRefresh()


    /**
     * Puts the image views back to the placeholder drawable, the most-liked title back to its
     * plain text, hides the profile picture container until getUser shows it again, lays out the
     * list sections again, empties the worth label and re-enables the coin loop. It does not start
     * the animation itself; the loader called later does.
     */
    private void resetBackground()
    {
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.container_background);

        ImageView oneImageViewToRuleThemAll = (ImageView) findViewById(R.id.most_liked_picture);
        oneImageViewToRuleThemAll.setImageDrawable(backgroundDrawable);

        if (isUserInTurkey == true)
        {
            TextView temp = (TextView) findViewById(R.id.most_liked_picture_title_const);

            temp.setText("En Çok Beğenilen");
        }
        else
        {
            TextView temp = (TextView) findViewById(R.id.most_liked_picture_title_const);

            temp.setText("Most Liked");
        }

        ImageView oneImageViewToRuleThemAll1 = (ImageView) findViewById(R.id.most_like_stalker_profile_picture);
        oneImageViewToRuleThemAll1.setImageDrawable(backgroundDrawable);

        ImageView oneImageViewToRuleThemAll2 = (ImageView) findViewById(R.id.most_comment_stalker_profile_picture);
        oneImageViewToRuleThemAll2.setImageDrawable(backgroundDrawable);

        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.profile_picture_container);
        // getUser makes this container visible again when the profile response arrives.
        oneLayoutToRuleThemAll.setVisibility(View.GONE);

        adjustTheScreenWithTheSize(true);

        TextView temp = (TextView) findViewById(R.id.worth_const);

        temp.setText("$");

        // Cleared so the animationLoop call in the loader keeps cycling until the new worth is
        // shown.
        stopAnimationLoop = false;

    } // end of resetBackground()


    /**
     * Makes every section spinner visible again, empties the profile and statistic texts and hides
     * every no-news label, so only results of the new load appear. The main spinner is left alone;
     * during a swipe refresh the swipe spinner takes its place.
     */
    private void resetAllProgressBarAndView()
    {
        ProgressBar oneProgressBarToRuleThemAll = (ProgressBar) findViewById(R.id.top_profile_progress_bar);

        oneProgressBarToRuleThemAll.setVisibility(ProgressBar.VISIBLE);

        TextView one = (TextView) findViewById(R.id.profile_username);
        one.setText("");

        TextView three = (TextView) findViewById(R.id.profile_fullname);
        three.setText("");

        TextView four = (TextView) findViewById(R.id.profile_followed_by);
        four.setText("");

        TextView five = (TextView) findViewById(R.id.profile_follower);
        five.setText("");

        TextView six = (TextView) findViewById(R.id.profile_total_media);
        six.setText("");

        ProgressBar oneProgressBarToRuleThemAll1 = (ProgressBar) findViewById(R.id.total_like_progress_bar);

        oneProgressBarToRuleThemAll1.setVisibility(ProgressBar.VISIBLE);

        TextView eleven = (TextView) findViewById(R.id.total_like_number);
        eleven.setText("");

        ProgressBar oneProgressBarToRuleThemAll2 = (ProgressBar) findViewById(R.id.average_like_progress_bar);

        oneProgressBarToRuleThemAll2.setVisibility(ProgressBar.VISIBLE);

        TextView twelve = (TextView) findViewById(R.id.average_like_number);
        twelve.setText("");

        ProgressBar oneProgressBarToRuleThemAll3 = (ProgressBar) findViewById(R.id.total_comment_progress_bar);

        oneProgressBarToRuleThemAll3.setVisibility(ProgressBar.VISIBLE);

        TextView thirteen = (TextView) findViewById(R.id.total_comment_number);
        thirteen.setText("");

        ProgressBar oneProgressBarToRuleThemAll4 = (ProgressBar) findViewById(R.id.average_comment_progress_bar);

        oneProgressBarToRuleThemAll4.setVisibility(ProgressBar.VISIBLE);

        TextView fourteen = (TextView) findViewById(R.id.average_comment_number);
        fourteen.setText("");

        ProgressBar oneProgressBarToRuleThemAll5 = (ProgressBar) findViewById(R.id.most_like_stalker_progress_bar);

        oneProgressBarToRuleThemAll5.setVisibility(ProgressBar.VISIBLE);

        TextView sixteen = (TextView) findViewById(R.id.most_like_info_const);
        sixteen.setText("");

        ProgressBar oneProgressBarToRuleThemAll6 = (ProgressBar) findViewById(R.id.most_comments_progress_bar);

        oneProgressBarToRuleThemAll6.setVisibility(ProgressBar.VISIBLE);

        TextView seventeen = (TextView) findViewById(R.id.most_comment_info_const);
        seventeen.setText("");

        ProgressBar oneProgressBarToRuleThemAll7 = (ProgressBar) findViewById(R.id.follower_count_progress_bar);

        oneProgressBarToRuleThemAll7.setVisibility(ProgressBar.VISIBLE);

        TextView eighteen = (TextView) findViewById(R.id.follower_count_no_news_const);
        eighteen.setVisibility(TextView.GONE);

        ProgressBar oneProgressBarToRuleThemAll8 = (ProgressBar) findViewById(R.id.user_follows_progress_bar);

        oneProgressBarToRuleThemAll8.setVisibility(ProgressBar.VISIBLE);

        TextView nineteen = (TextView) findViewById(R.id.user_follows_no_news_const);
        nineteen.setVisibility(TextView.GONE);

        ProgressBar oneProgressBarToRuleThemAll9 = (ProgressBar) findViewById(R.id.user_unfollowed_progress_bar);

        oneProgressBarToRuleThemAll9.setVisibility(ProgressBar.VISIBLE);

        TextView twenty = (TextView) findViewById(R.id.user_unfollowed_no_news_const);
        twenty.setVisibility(TextView.GONE);

        ProgressBar oneProgressBarToRuleThemAll10 = (ProgressBar) findViewById(R.id.jerks_stop_follow_progress_bar);

        oneProgressBarToRuleThemAll10.setVisibility(ProgressBar.VISIBLE);

        TextView twentyone = (TextView) findViewById(R.id.jerks_stop_follow_no_news_const);
        twentyone.setVisibility(TextView.GONE);

        ProgressBar oneProgressBarToRuleThemAll11 = (ProgressBar) findViewById(R.id.my_photos_progress_bar);

        oneProgressBarToRuleThemAll11.setVisibility(ProgressBar.VISIBLE);

        TextView twentytwo = (TextView) findViewById(R.id.my_photos_no_news_const);
        twentytwo.setVisibility(TextView.GONE);

        ProgressBar oneProgressBarToRuleThemAll12 = (ProgressBar) findViewById(R.id.most_liked_picture_progress_bar);
        oneProgressBarToRuleThemAll12.setVisibility(ProgressBar.VISIBLE);


    } // end of resetAllProgressBarAndView()


    /**
     * Sizes the top bar to 7 percent of the height across the full width and splits it into
     * refresh (1/4), coin (2/4) and share (1/4) areas. On 1080×1920 the bar is 134 high with a
     * bottom margin of 10, and the areas are 270, 540 and 270 wide.
     */
    private void adjustTopContainerFixed(int height, int width)
    {
        final RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.top_container_fixed);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 7) / 100;
        oneParamsToRuleThemAll.width = width;

        // One percent of the width, rounded down by integer division: 1080 gives 10.
        int marginSize = (width * 1) / 100;

        oneParamsToRuleThemAll.setMargins(0, 0, 0, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        final RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.refresh_button_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.width = width / 4;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        final RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.coin_value_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.width = (width * 2) / 4;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

        final RelativeLayout oneLayoutToRuleThemAll3 = (RelativeLayout) findViewById(R.id.share_button_container);
        LayoutParams oneParamsToRuleThemAll3 = (LayoutParams) oneLayoutToRuleThemAll3.getLayoutParams();

        oneParamsToRuleThemAll3.width = width / 4;

        oneLayoutToRuleThemAll3.setLayoutParams(oneParamsToRuleThemAll3);

    } // end of adjustTopContainerFixed()


    /**
     * Profile block: 24 percent of the height and 96 percent of the width, with a margin of 2
     * percent of the width on all sides. The picture area takes 40 percent of the block width and
     * the info column 40 percent of the display width. On 1080×1920: block 1036×460, margin 21,
     * picture 414 wide, info 432 wide.
     */
    private void adjustTopProfileContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.top_profile_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 24) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int topProfileContainerHeight = oneParamsToRuleThemAll.height;
        int topProfileContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, marginSize, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.profile_picture_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.width = (topProfileContainerWidth * 40) / 100;

        // The picture area gets a double right margin, widening the gap before the info column.
        oneParamsToRuleThemAll1.setMargins(marginSize, marginSize, marginSize * 2, marginSize);

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        LinearLayout oneLinearLayoutToRuleThemAll = (LinearLayout) findViewById(R.id.information_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLinearLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll2.width = (width * 40) / 100;

        oneParamsToRuleThemAll2.setMargins(marginSize, marginSize, marginSize, marginSize);

        oneLinearLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll2);

    } // end of adjustTopProfileContainer()


    /**
     * Statistic tile: 10 percent of the height and 48 percent of the width, with its label and
     * number rows each taking half the height. On 1080×1920: tile 518×192, rows 96 high, margins
     * of 21 on the left and bottom.
     */
    private void adjustTotalLikedContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.total_like_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 10) / 100;
        oneParamsToRuleThemAll.width = (width * 48) / 100;

        int totalLikedContainerHeight = oneParamsToRuleThemAll.height;
        int totalLikedContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, 0, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.total_like_const_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = totalLikedContainerHeight / 2;
        oneParamsToRuleThemAll1.width = totalLikedContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.total_like_number_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = totalLikedContainerHeight / 2;
        oneParamsToRuleThemAll2.width = totalLikedContainerWidth;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

    } // end of adjustTotalLikedContainer()


    /**
     * Same sizes as the total-like tile; it differs only by also having a right margin.
     */
    private void adjustAverageLikedContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.average_like_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 10) / 100;
        oneParamsToRuleThemAll.width = (width * 48) / 100;

        int averageLikedContainerHeight = oneParamsToRuleThemAll.height;
        int averageLikedContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.average_like_const_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = averageLikedContainerHeight / 2;
        oneParamsToRuleThemAll1.width = averageLikedContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.average_like_number_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = averageLikedContainerHeight / 2;
        oneParamsToRuleThemAll2.width = averageLikedContainerWidth;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

    } // end of adjustAverageLikedContainer()


    /**
     * Same tile sizes and margins as the total-like tile, for the comment total.
     */
    private void adjustTotalCommentContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.total_comment_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 10) / 100;
        oneParamsToRuleThemAll.width = (width * 48) / 100;

        int totalCommentContainerHeight = oneParamsToRuleThemAll.height;
        int totalCommentContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, 0, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.total_comment_const_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = totalCommentContainerHeight / 2;
        oneParamsToRuleThemAll1.width = totalCommentContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.total_comment_number_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = totalCommentContainerHeight / 2;
        oneParamsToRuleThemAll2.width = totalCommentContainerWidth;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

    } // end of adjustTotalCommentContainer()


    /**
     * Same tile sizes as the average-like tile, including the right margin, for the comment
     * average.
     */
    private void adjustAverageCommentContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.average_comment_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 10) / 100;
        oneParamsToRuleThemAll.width = (width * 48) / 100;

        int averageCommentContainerHeight = oneParamsToRuleThemAll.height;
        int averageCommentContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.average_comment_const_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = averageCommentContainerHeight / 2;
        oneParamsToRuleThemAll1.width = averageCommentContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.average_comment_number_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = averageCommentContainerHeight / 2;
        oneParamsToRuleThemAll2.width = averageCommentContainerWidth;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

    } // end of adjustAverageCommentContainer()


    /**
     * Top-liker card: 15 percent of the height and 96 percent of the width. The upper two thirds
     * hold the title, four fifths wide, and the picture, one fifth wide; the bottom third holds
     * the info line. On 1080×1920: card 1036×288, upper rows 192 high, title 828 and picture 207
     * wide, info row 96 high.
     */
    private void adjustMostLikedStalkerContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.most_liked_stalker_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 15) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int mostLikedStalkerContainerHeight = oneParamsToRuleThemAll.height;
        int mostLikedStalkerContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, 0, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.most_like_stalker_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = (mostLikedStalkerContainerHeight / 3) * 2;
        oneParamsToRuleThemAll1.width = mostLikedStalkerContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.most_like_stalker_title_const_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = (mostLikedStalkerContainerHeight / 3) * 2;
        // Dividing before multiplying rounds down first: 1036/5 = 207, times 4 = 828.
        oneParamsToRuleThemAll2.width = (mostLikedStalkerContainerWidth / 5) * 4;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

        RelativeLayout oneLayoutToRuleThemAll3 = (RelativeLayout) findViewById(R.id.most_like_stalker_profile_picture_container);
        LayoutParams oneParamsToRuleThemAll3 = (LayoutParams) oneLayoutToRuleThemAll3.getLayoutParams();

        oneParamsToRuleThemAll3.height = (mostLikedStalkerContainerHeight / 3) * 2;
        oneParamsToRuleThemAll3.width = (mostLikedStalkerContainerWidth / 5);

        // Fixed 5-pixel top and right margins, not scaled with the display.
        oneParamsToRuleThemAll3.setMargins(0, 5, 5, 0);

        oneLayoutToRuleThemAll3.setLayoutParams(oneParamsToRuleThemAll3);

        RelativeLayout oneLayoutToRuleThemAll4 = (RelativeLayout) findViewById(R.id.most_like_stalker_const_container);
        LayoutParams oneParamsToRuleThemAll4 = (LayoutParams) oneLayoutToRuleThemAll4.getLayoutParams();

        oneParamsToRuleThemAll4.height = (mostLikedStalkerContainerHeight / 3);
        oneParamsToRuleThemAll4.width = mostLikedStalkerContainerWidth;

        oneLayoutToRuleThemAll4.setLayoutParams(oneParamsToRuleThemAll4);

    } // end of adjustMostLikedStalkerContainer()


    /**
     * Top-commenter card with the same proportions as the top-liker card: two thirds for title and
     * picture, one third for the info line.
     */
    private void adjustMostCommentsStalkerContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.most_comments_stalker_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 15) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int mostCommentstalkerContainerHeight = oneParamsToRuleThemAll.height;
        int mostCommentstalkerContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, 0, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.most_comments_stalker_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = (mostCommentstalkerContainerHeight / 3) * 2;
        oneParamsToRuleThemAll1.width = mostCommentstalkerContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.most_comments_stalker_title_const_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = (mostCommentstalkerContainerHeight / 3) * 2;
        oneParamsToRuleThemAll2.width = (mostCommentstalkerContainerWidth / 5) * 4;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

        RelativeLayout oneLayoutToRuleThemAll3 = (RelativeLayout) findViewById(R.id.most_comments_stalker_title_profile_picture_container);
        LayoutParams oneParamsToRuleThemAll3 = (LayoutParams) oneLayoutToRuleThemAll3.getLayoutParams();

        oneParamsToRuleThemAll3.height = (mostCommentstalkerContainerHeight / 3) * 2;
        oneParamsToRuleThemAll3.width = (mostCommentstalkerContainerWidth / 5);

        oneParamsToRuleThemAll3.setMargins(0, 5, 5, 0);

        oneLayoutToRuleThemAll3.setLayoutParams(oneParamsToRuleThemAll3);

        RelativeLayout oneLayoutToRuleThemAll4 = (RelativeLayout) findViewById(R.id.most_comments_stalker_const_container);
        LayoutParams oneParamsToRuleThemAll4 = (LayoutParams) oneLayoutToRuleThemAll4.getLayoutParams();

        oneParamsToRuleThemAll4.height = (mostCommentstalkerContainerHeight / 3);
        oneParamsToRuleThemAll4.width = mostCommentstalkerContainerWidth;

        oneLayoutToRuleThemAll4.setLayoutParams(oneParamsToRuleThemAll4);

    } // end of adjustMostCommentsStalkerContainer()


    /**
     * Sets the section to 12 percent of the height, then sizes its title row from a separate
     * 40-percent figure, taking a sixth of it. On a 1920-high display: section 230, title row
     * 768/6 = 128.
     */
    private void adjustFollowerCountContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.follower_count_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 12) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        int followerCountContainerHeight = (height * 40) / 100;
        int followerCountContainerWidth = oneParamsToRuleThemAll.width;

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.follower_count_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = followerCountContainerHeight / 6;
        oneParamsToRuleThemAll1.width = followerCountContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

    } // end of adjustFollowerCountContainer()


    /**
     * Same sizing as the follower-count section; each run also shows the title and hides the
     * update row, including runs from the swipe refresh.
     */
    private void adjustUserFollowsContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.user_follows_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 12) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        TextView temp2 = (TextView) findViewById(R.id.user_follows_title_const);
        temp2.setVisibility(TextView.VISIBLE);

        LinearLayout temp = (LinearLayout) findViewById(R.id.user_follows_update_container);
        temp.setVisibility(LinearLayout.GONE);

        int userFollowsContainerHeight = (height * 40) / 100;
        int userFollowsContainerWidth = oneParamsToRuleThemAll.width;

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.user_follows_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = userFollowsContainerHeight / 6;
        oneParamsToRuleThemAll1.width = userFollowsContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

    } // end of adjustUserFollowsContainer()


    /**
     * Same sizing as the follower-count section, plus the title visibility and update-row handling
     * of the user-follows section.
     */
    private void adjustUserUnfollowedContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.user_unfollowed_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 12) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        TextView temp2 = (TextView) findViewById(R.id.user_unfollowed_title_const);
        temp2.setVisibility(TextView.VISIBLE);

        LinearLayout temp = (LinearLayout) findViewById(R.id.user_unfollowed_update_container);
        temp.setVisibility(LinearLayout.GONE);

        int userUnfollowsContainerHeight = (height * 40) / 100;
        int userUnfollowsContainerWidth = oneParamsToRuleThemAll.width;

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.user_unfollowed_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = userUnfollowsContainerHeight / 6;
        oneParamsToRuleThemAll1.width = userUnfollowsContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        TextView userUnfollowedTitleConst = (TextView) findViewById(R.id.user_unfollowed_title_const);

        // setTextAppearance resets the title to the platform's large text style on every run.
        userUnfollowedTitleConst.setTextAppearance(this, android.R.style.TextAppearance_Large);

    } // end of adjustUserUnfollowedContainer()


    /**
     * Same sizing and title handling as the other list sections, for the stopped-following list.
     */
    private void adjustJerksStopFollowContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.jerks_stop_follow_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 12) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        TextView temp2 = (TextView) findViewById(R.id.jerks_stop_follow_title_const);
        temp2.setVisibility(TextView.VISIBLE);

        LinearLayout temp = (LinearLayout) findViewById(R.id.jerks_stop_follow_update_container);
        temp.setVisibility(LinearLayout.GONE);

        int jerksStopFollowContainerHeight = (height * 40) / 100;
        int jerksStopFollowContainerWidth = oneParamsToRuleThemAll.width;

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.jerks_stop_follow_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = jerksStopFollowContainerHeight / 6;
        oneParamsToRuleThemAll1.width = jerksStopFollowContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

    } // end of adjustJerksStopFollowContainer()


    /**
     * Section 12 percent high; its title row takes a twelfth of a 60-percent figure: 1152/12 = 96
     * on a 1920-high display.
     */
    private void adjustMyPhotosContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.my_photos_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 12) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int myPhotosContainerHeight = (height * 60) / 100;
        int myPhotosContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.my_photos_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = myPhotosContainerHeight / 12;
        oneParamsToRuleThemAll1.width = myPhotosContainerWidth;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

    } // end of adjustMyPhotosContainer()


    /**
     * Most-liked picture card: 65 percent of the height, one tenth for the title and nine tenths
     * for the image. On a 1920-high display that is 1248, split into 124 and 1116.
     */
    private void adjustMostLikedContainer(int height, int width)
    {
        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) findViewById(R.id.most_liked_picture_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = (height * 65) / 100;
        oneParamsToRuleThemAll.width = (width * 96) / 100;

        int mostLikedPictureContainerHeight = oneParamsToRuleThemAll.height;
        int mostLikedPictureContainerWidth = oneParamsToRuleThemAll.width;
        int marginSize = (width * 2) / 100;

        oneParamsToRuleThemAll.setMargins(marginSize, 0, marginSize, marginSize);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

        RelativeLayout oneLayoutToRuleThemAll1 = (RelativeLayout) findViewById(R.id.most_liked_picture_title_container);
        LayoutParams oneParamsToRuleThemAll1 = (LayoutParams) oneLayoutToRuleThemAll1.getLayoutParams();

        oneParamsToRuleThemAll1.height = mostLikedPictureContainerHeight / 10;

        oneLayoutToRuleThemAll1.setLayoutParams(oneParamsToRuleThemAll1);

        RelativeLayout oneLayoutToRuleThemAll2 = (RelativeLayout) findViewById(R.id.most_liked_picture_image_container);
        LayoutParams oneParamsToRuleThemAll2 = (LayoutParams) oneLayoutToRuleThemAll2.getLayoutParams();

        oneParamsToRuleThemAll2.height = (mostLikedPictureContainerHeight / 10) * 9;

        oneLayoutToRuleThemAll2.setLayoutParams(oneParamsToRuleThemAll2);

        ImageView mostLikedPic = (ImageView) findViewById(R.id.most_liked_picture);

        LayoutParams oneParamsToRuleThemAll3 = (LayoutParams) mostLikedPic.getLayoutParams();

        // The image gets a margin of 2 percent of the width on each side.
        oneParamsToRuleThemAll3.setMargins(marginSize, marginSize, marginSize, marginSize);

    } // end of adjustMostLikedContainer()


    /**
     * Inflates the Turkish share layout into a new Dialog local to this method and sizes its
     * screenshot container to a tenth of the height and a twelfth of the width, with 5-pixel
     * margins.
     */
    private void adjustShareFacebookContainer(int height, int width)
    {
        final Dialog shareFacebook;

        shareFacebook = new Dialog(MainScreen.this);

        shareFacebook.setContentView(R.layout.share_on_facebook_layout);

        RelativeLayout oneLayoutToRuleThemAll = (RelativeLayout) shareFacebook.findViewById(R.id.screen_shot_container);
        LayoutParams oneParamsToRuleThemAll = (LayoutParams) oneLayoutToRuleThemAll.getLayoutParams();

        oneParamsToRuleThemAll.height = height / 10;
        oneParamsToRuleThemAll.width = width / 12;

        oneParamsToRuleThemAll.setMargins(5, 5, 5, 5);

        oneLayoutToRuleThemAll.setLayoutParams(oneParamsToRuleThemAll);

    } // end of adjustShareFacebookContainer()


    /**
     * Issues each Instagram API request through httpAsyncInstagram and writes the JSON results
     * straight into activity state. Paged endpoints have two overloads: the one without arguments
     * starts a chain, the RequestParams one continues it with max_id or cursor, and both call the
     * paged overload for further pages. Every failure handler shows at most one toast per load,
     * with its own message for HTTP 429.
     */
    class InstagramListenerNew
    {
        public void stop()
        {
            // Forwards to the client's stop; nothing in this class calls it.
            httpAsyncInstagram.stop();

        } // end of stop()


        // Listener for the Instagram responses
        public void getUser() throws Exception
        {
            // Profile request: reads follow counts and names, fills the header texts in the chosen
            // language and loads the profile picture.
            httpAsyncInstagram.get("users/self", null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        // optJSONObject returns null for a missing key, so a response without data
                        // or counts ends in the catch below; the finally still counts it.
                        JSONObject userCounts = response.optJSONObject("data").optJSONObject("counts");
                        // getString throws for a missing full_name, which also ends in the catch;
                        // an empty name selects the shifted layout below.
                        String justForCheckIsNullOrNot = response.getJSONObject("data").getString("full_name");

                        // follows counts accounts the user follows, followed_by accounts following
                        // the user; both feed the worth.
                        followerCount = userCounts.getInt("follows");
                        followedByCount = userCounts.getInt("followed_by");

                        if (isUserInTurkey == true)
                        {
                            // With an empty full name, the texts move up one row: media goes into
                            // the full-name view.
                            if (justForCheckIsNullOrNot.equals("") == true)
                            {
                                // This branch does not read profile_picture from the response; the
                                // picture loaded below uses whatever URL the session user already
                                // holds.
                                user.fullName = "";
                                user.username = response.getJSONObject("data").getString("username");

                                TextView temp = (TextView) findViewById(R.id.profile_username);
                                temp.setText("@" + user.username);
                                temp = (TextView) findViewById(R.id.profile_fullname);
                                temp.setText(userCounts.getInt("media") + " Gönderi");
                                // Stored for the worth and the two averages.
                                userMediaCount = userCounts.getInt("media");
                                temp = (TextView) findViewById(R.id.profile_total_media);
                                temp.setText(userCounts.getInt("followed_by") + " Takipçi");
                                temp = (TextView) findViewById(R.id.profile_followed_by);
                                temp.setText(userCounts.getInt("follows") + " Takip Edilen");
                                temp = (TextView) findViewById(R.id.profile_follower);
                                temp.setText("");
                                temp = (TextView) findViewById(R.id.follower_count_title_const);
                                temp.setText("Takipçi Sayısı (" + userCounts.getInt("followed_by") + ")");

                                RelativeLayout helperLayout = (RelativeLayout) findViewById(R.id.profile_picture_container);
                                // Shows the picture container that resetBackground hides.
                                helperLayout.setVisibility(RelativeLayout.VISIBLE);
                                ProgressBar temp2 = (ProgressBar) findViewById(R.id.top_profile_progress_bar);

                                temp2.setVisibility(ProgressBar.GONE);

                                ImageView userProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);

                                userProfilePicture.setScaleType(ScaleType.FIT_XY);

                                GetPicture picture = new GetPicture();

                                // GetPicture takes the URL first and the target view second.
                                picture.execute(user.profilPicture, userProfilePicture);
                            }
                            else
                            {
                                // With a full name each count keeps its own row and the picture
                                // URL is taken from the response.
                                user.fullName = response.getJSONObject("data").getString("full_name");
                                user.username = response.getJSONObject("data").getString("username");
                                user.profilPicture = response.getJSONObject("data").getString("profile_picture");

                                TextView temp3 = (TextView) findViewById(R.id.profile_username);
                                temp3.setText("@" + user.username);
                                temp3 = (TextView) findViewById(R.id.profile_fullname);
                                temp3.setText(user.fullName);
                                temp3 = (TextView) findViewById(R.id.profile_total_media);
                                temp3.setText(userCounts.getInt("media") + " Gönderi");
                                userMediaCount = userCounts.getInt("media");
                                temp3 = (TextView) findViewById(R.id.profile_followed_by);
                                temp3.setText(userCounts.getInt("followed_by") + " Takipçi");
                                temp3 = (TextView) findViewById(R.id.profile_follower);
                                temp3.setText(userCounts.getInt("follows") + " Takip Edilen");
                                temp3 = (TextView) findViewById(R.id.follower_count_title_const);
                                temp3.setText("Takipçi Sayısı (" + userCounts.getInt("followed_by") + ")");

                                RelativeLayout helperLayout = (RelativeLayout) findViewById(R.id.profile_picture_container);
                                helperLayout.setVisibility(RelativeLayout.VISIBLE);

                                ProgressBar temp4 = (ProgressBar) findViewById(R.id.top_profile_progress_bar);
                                temp4.setVisibility(ProgressBar.GONE);

                                ImageView userProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);

                                userProfilePicture.setScaleType(ScaleType.FIT_XY);

                                GetPicture picture = new GetPicture();

                                picture.execute(user.profilPicture, userProfilePicture);
                            }

                        }
                        else
                        {
                            // English path with the same data and English labels; the branches are
                            // mirrored, with the full-name case first here.
                            if (justForCheckIsNullOrNot.equals("") == false)
                            {
                                user.username = response.getJSONObject("data").getString("username");
                                user.fullName = response.getJSONObject("data").getString("full_name");
                                user.profilPicture = response.getJSONObject("data").getString("profile_picture");

                                TextView temp = (TextView) findViewById(R.id.profile_username);
                                temp.setText("@" + user.username);
                                temp = (TextView) findViewById(R.id.profile_fullname);
                                temp.setText(user.fullName);
                                temp = (TextView) findViewById(R.id.profile_total_media);
                                temp.setText(userCounts.getInt("media") + " Posts");
                                userMediaCount = userCounts.getInt("media");
                                temp = (TextView) findViewById(R.id.profile_followed_by);
                                temp.setText(userCounts.getInt("followed_by") + " Follower");
                                temp = (TextView) findViewById(R.id.profile_follower);
                                temp.setText(userCounts.getInt("follows") + " Following");
                                temp = (TextView) findViewById(R.id.follower_count_title_const);
                                temp.setText("Followed By (" + userCounts.getInt("followed_by") + ")");

                                RelativeLayout helperLayout = (RelativeLayout) findViewById(R.id.profile_picture_container);
                                helperLayout.setVisibility(RelativeLayout.VISIBLE);

                                ProgressBar temp2 = (ProgressBar) findViewById(R.id.top_profile_progress_bar);
                                temp2.setVisibility(ProgressBar.GONE);

                                ImageView userProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);

                                userProfilePicture.setScaleType(ScaleType.FIT_XY);

                                GetPicture picture = new GetPicture();

                                picture.execute(user.profilPicture, userProfilePicture);
                            }
                            else
                            {
                                // Empty full name again shifts every text one row up and keeps the
                                // stored picture URL.
                                user.fullName = "";
                                user.username = response.getJSONObject("data").getString("username");

                                TextView temp = (TextView) findViewById(R.id.profile_username);
                                temp.setText("@" + user.username);
                                temp = (TextView) findViewById(R.id.profile_fullname);
                                temp.setText(userCounts.getInt("media") + " Posts");
                                userMediaCount = userCounts.getInt("media");
                                temp = (TextView) findViewById(R.id.profile_total_media);
                                temp.setText(userCounts.getInt("followed_by") + " Follower");
                                temp = (TextView) findViewById(R.id.profile_followed_by);
                                temp.setText(userCounts.getInt("follows") + " Following");
                                temp = (TextView) findViewById(R.id.profile_follower);
                                temp.setText("");
                                temp = (TextView) findViewById(R.id.follower_count_title_const);
                                temp.setText("Followed By (" + userCounts.getInt("followed_by") + ")");

                                RelativeLayout helperLayout = (RelativeLayout) findViewById(R.id.profile_picture_container);
                                helperLayout.setVisibility(RelativeLayout.VISIBLE);

                                ProgressBar temp3 = (ProgressBar) findViewById(R.id.top_profile_progress_bar);
                                temp3.setVisibility(ProgressBar.GONE);

                                ImageView userProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);

                                userProfilePicture.setScaleType(ScaleType.FIT_XY);

                                GetPicture picture = new GetPicture();

                                picture.execute(user.profilPicture, userProfilePicture);
                            }

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // finally makes the profile response count once toward the spinner and
                        // once toward the worth, even when parsing fails.
                        closeProgressBarOrSwipeRefresh();
                        // The worth appears here only if the last media page already came in;
                        // otherwise that page's call shows it.
                        updateWorth();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    // All handlers share isErrorShown, so a burst of failing requests produces one
                    // toast.
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        // HTTP 429 means Too Many Requests and gets its own message.
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

        } // end of getUser()


        /**
         * First page of the user's recent media, requested without a paging parameter. Each page
         * adds to the id list, the grid data and the like and comment totals; the last page
         * finalises the media sections and starts the like and comment scans.
         */
        public void getMedia() throws Exception
        {
            httpAsyncInstagram.get("users/self/media/recent", null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        // Each item adds its id to the scan list, a thumbnail and link to the
                        // grid, and its like and comment counts to the totals.
                        JSONArray data = response.getJSONArray("data");
                        JSONObject pagination = response.getJSONObject("pagination");

                        int photoIntLikeHolder = 0;
                        // Records whether the maximum moved on this page, so the URL below is read
                        // from this page's data only then.
                        boolean isUpdateMostLikeUrl = false;

                        for (int i = 0; i < data.length(); i++)
                        {
                            mediaIDHolder.add(data.getJSONObject(i).getString("id"));
                            userPhotos.add(new UserPhotos(data.getJSONObject(i).getJSONObject("images").getJSONObject("low_resolution").getString("url"), data.getJSONObject(i).getString("link")));

                            // Strictly greater: among equal like counts the earliest item stays
                            // the most liked.
                            if (findBiggestLike < data.getJSONObject(i).getJSONObject("likes").getInt("count"))
                            {
                                findBiggestLike = data.getJSONObject(i).getJSONObject("likes").getInt("count");
                                photoIntLikeHolder = i;
                                isUpdateMostLikeUrl = true;
                            }

                            userLikeCount += data.getJSONObject(i).getJSONObject("likes").getInt("count");
                            userCommentCount += data.getJSONObject(i).getJSONObject("comments").getInt("count");
                        }

                        // Example: page one's best is 40 likes at index 3; if page two tops out at
                        // 35, the flag stays false and page one's URL is kept.
                        if (findBiggestLike != -1 && isUpdateMostLikeUrl == true)
                        {
                            mostLikedURL = data.getJSONObject(photoIntLikeHolder).getJSONObject("images").getJSONObject("low_resolution").getString("url");
                            mostLikedLink = data.getJSONObject(photoIntLikeHolder).getString("link");
                        }

                        /** If there is a next page, request it right away,
                         * or keep the next max id for onRestart() while the activity is stopped.
                         * On the last page the media results are shown.
                         **/
                        if (pagination.isNull("next_max_id") == false)
                        {
                            // While stopped, the cursor is parked for onRestart and no request
                            // goes out.
                            if (isOnStopTriggered == true)
                            {
                                mediaPaginationHolder = pagination.getString("next_max_id");
                            }
                            else
                            {
                                RequestParams parameters = new RequestParams();

                                // The next page continues from next_max_id through the paged
                                // overload.
                                parameters.add("max_id", pagination.getString("next_max_id"));

                                try
                                {
                                    instagramListenerNew.getMedia(parameters);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            // No further page: the media section is final.
                            mediaPaginationHolder = null;
                            // Worth first, then the completion count, then the spinners; the
                            // completion count may close the main spinner that the share and
                            // refresh guards look at.
                            updateWorth();
                            closeProgressBarOrSwipeRefresh();
                            closeMediaProgressBars();

                            if (mediaIDHolder.size() == 0)
                            {
                                // No top liker or commenter will be looked up, so their two
                                // requests are counted here.
                                closeProgressBarOrSwipeRefresh();
                                // Two extra completions stand in for the liker and commenter
                                // lookups that never start.
                                closeProgressBarOrSwipeRefresh();

                                if (isUserInTurkey == true)
                                {

                                    TextView temp = (TextView) findViewById(R.id.most_comment_info_const);

                                    temp.setText("Yorum bulunamadı.");

                                    temp = (TextView) findViewById(R.id.most_like_info_const);

                                    temp.setText("Beğeni bulunamadı.");

                                }
                                else
                                {

                                    TextView temp = (TextView) findViewById(R.id.most_comment_info_const);

                                    temp.setText("Comment not found.");

                                    temp = (TextView) findViewById(R.id.most_like_info_const);

                                    temp.setText("Like not found.");
                                }
                            }
                            else
                            {
                                try
                                {
                                    // The like and comment scans both start on the first media id
                                    // and then move on independently, one request at a time each.
                                    instagramListenerNew.getEachLike(mediaIDHolder.get(0));
                                    instagramListenerNew.getEachComment(mediaIDHolder.get(0));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            // The grid adapter is built only at the end, over the complete
                            // userPhotos list.
                            if (userPhotos.size() != 0)
                            {
                                photoAdapter = new PhotoAdapter(MainScreen.this, R.layout.photo_grid_view, userPhotos, displayWidth, displayHeight);
                                GridView temp = (GridView) findViewById(R.id.my_photos_gridview);
                                temp.setAdapter(photoAdapter);
                                temp.setOnItemClickListener(new OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        // Opens the media link in the Instagram app, or in a
                                        // browser if the app is missing.
                                        Uri uri = Uri.parse(userPhotos.get(position).photoLink);
                                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                        likeIng.setPackage("com.instagram.android");

                                        try
                                        {
                                            startActivity(likeIng);
                                        }
                                        catch (android.content.ActivityNotFoundException anfe)
                                        {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(userPhotos.get(position).photoLink)));
                                        }
                                    }
                                });
                            }
                            else
                            {
                                TextView temp2 = (TextView) findViewById(R.id.my_photos_no_news_const);
                                temp2.setVisibility(TextView.VISIBLE);
                            }

                            // -1 means no media at all; the most-liked picture and title then stay
                            // as reset.
                            if (findBiggestLike != -1)
                            {
                                if (isUserInTurkey == true)
                                {
                                    TextView temp = (TextView) findViewById(R.id.most_liked_picture_title_const);

                                    temp.setText("En Çok Beğenilen (" + findBiggestLike + " Beğeni)");

                                }
                                else
                                {
                                    TextView temp = (TextView) findViewById(R.id.most_liked_picture_title_const);

                                    temp.setText("Most Liked (" + findBiggestLike + " Like)");
                                }

                                ImageView mostLikedImage = (ImageView) findViewById(R.id.most_liked_picture);

                                GetPicture picture = new GetPicture();
                                // mostLikedURL came from whichever page held the maximum.
                                picture.execute(mostLikedURL, mostLikedImage);

                                mostLikedImage.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Uri uri = Uri.parse(mostLikedLink);
                                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                        likeIng.setPackage("com.instagram.android");

                                        try
                                        {
                                            startActivity(likeIng);
                                        }
                                        catch (android.content.ActivityNotFoundException anfe)
                                        {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mostLikedLink)));
                                        }
                                    }
                                });
                            }

                            TextView temp = (TextView) findViewById(R.id.total_like_number);
                            // The totals cover every page fetched in this load.
                            temp.setText(String.valueOf(userLikeCount));

                            temp = (TextView) findViewById(R.id.total_comment_number);
                            temp.setText(String.valueOf(userCommentCount));

                            String averageLike;

                            try
                            {
                                // Averages divide by the profile's media count, not by the items
                                // fetched. The first four characters are kept: 123 likes over 10
                                // posts give "12.3", 7 over 3 give "2.33".
                                averageLike = String.valueOf((float) userLikeCount / (float) userMediaCount);
                                averageLike = averageLike.substring(0, 4);
                            }
                            catch (Exception e)
                            {
                                // Shorter strings such as "5.0" throw in substring and are shown
                                // whole.
                                averageLike = String.valueOf((float) userLikeCount / (float) userMediaCount);
                            }

                            temp = (TextView) findViewById(R.id.average_like_number);

                            temp.setText(averageLike);

                            String averageComment;

                            try
                            {
                                averageComment = String.valueOf((float) userCommentCount / (float) userMediaCount);
                                // Cut the same way as the like average: 45 comments over 7 posts
                                // give "6.42".
                                averageComment = averageComment.substring(0, 4);
                            }
                            catch (Exception e)
                            {
                                averageComment = String.valueOf((float) userCommentCount / (float) userMediaCount);
                            }

                            temp = (TextView) findViewById(R.id.average_comment_number);

                            temp.setText(averageComment);
                        }
                    }
                    catch (JSONException e)
                    {
                        // A page that fails to parse still counts toward the spinner and closes
                        // the media spinners, but the worth and the scans are not started.
                        closeProgressBarOrSwipeRefresh();
                        closeMediaProgressBars();

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getMedia()


        /**
         * Continuation page of the user's recent media, requested with the max_id passed in;
         * handling matches the first page, including parking while stopped and finalising on the
         * last page.
         */
        public void getMedia(RequestParams params) throws Exception
        {
            httpAsyncInstagram.get("users/self/media/recent", params, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        JSONArray data = response.getJSONArray("data");
                        JSONObject pagination = response.getJSONObject("pagination");
                        // Index of this page's most liked item, meaningful only when the flag
                        // below becomes true.
                        int photoIntLikeHolder = 0;
                        boolean isUpdateMostLikeUrl = false;

                        for (int i = 0; i < data.length(); i++)
                        {
                            mediaIDHolder.add(data.getJSONObject(i).getString("id"));
                            userPhotos.add(new UserPhotos(data.getJSONObject(i).getJSONObject("images").getJSONObject("low_resolution").getString("url"), data.getJSONObject(i).getString("link")));

                            // The maximum carries over from earlier pages, so an item must beat
                            // all of them to count.
                            if (findBiggestLike < data.getJSONObject(i).getJSONObject("likes").getInt("count"))
                            {
                                findBiggestLike = data.getJSONObject(i).getJSONObject("likes").getInt("count");
                                photoIntLikeHolder = i;
                                isUpdateMostLikeUrl = true;
                            }

                            userLikeCount += data.getJSONObject(i).getJSONObject("likes").getInt("count");
                            userCommentCount += data.getJSONObject(i).getJSONObject("comments").getInt("count");
                        }

                        // Only a maximum found on this page replaces the stored URL and link.
                        if (findBiggestLike != -1 && isUpdateMostLikeUrl == true)
                        {
                            mostLikedURL = data.getJSONObject(photoIntLikeHolder).getJSONObject("images").getJSONObject("low_resolution").getString("url");
                            mostLikedLink = data.getJSONObject(photoIntLikeHolder).getString("link");
                        }

                        if (pagination.isNull("next_max_id") == false)
                        {
                            if (isOnStopTriggered == true)
                            {
                                // Parked for onRestart, which continues with max_id.
                                mediaPaginationHolder = pagination.getString("next_max_id");
                            }
                            else
                            {
                                RequestParams parameters = new RequestParams();

                                parameters.add("max_id", pagination.getString("next_max_id"));

                                try
                                {
                                    // Recursion through the same overload keeps paging until
                                    // next_max_id is null.
                                    instagramListenerNew.getMedia(parameters);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            // Last page: from here on the handling matches the first-page handler.
                            mediaPaginationHolder = null;
                            updateWorth();
                            closeProgressBarOrSwipeRefresh();
                            closeMediaProgressBars();

                            // An account with no media at all reaches here with an empty id list.
                            if (mediaIDHolder.size() == 0)
                            {
                                // No top liker or commenter will be looked up, so their two
                                // requests are counted here.
                                closeProgressBarOrSwipeRefresh();
                                closeProgressBarOrSwipeRefresh();

                                if (isUserInTurkey == true)
                                {

                                    TextView temp = (TextView) findViewById(R.id.most_comment_info_const);

                                    temp.setText("Yorum bulunamadı.");

                                    temp = (TextView) findViewById(R.id.most_like_info_const);

                                    temp.setText("Beğeni bulunamadı.");

                                }
                                else
                                {

                                    TextView temp = (TextView) findViewById(R.id.most_comment_info_const);

                                    temp.setText("Comment not found.");

                                    temp = (TextView) findViewById(R.id.most_like_info_const);

                                    temp.setText("Like not found.");
                                }
                            }
                            else
                            {
                                try
                                {
                                    // Both scans start from index 0 because mediaIDHolder now
                                    // holds every page's ids.
                                    instagramListenerNew.getEachLike(mediaIDHolder.get(0));
                                    instagramListenerNew.getEachComment(mediaIDHolder.get(0));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            if (userPhotos.size() != 0)
                            {
                                // Built over userPhotos, which holds every page's items by now.
                                photoAdapter = new PhotoAdapter(MainScreen.this, R.layout.photo_grid_view, userPhotos, displayWidth, displayHeight);
                                GridView temp = (GridView) findViewById(R.id.my_photos_gridview);
                                temp.setAdapter(photoAdapter);
                                temp.setOnItemClickListener(new OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        Uri uri = Uri.parse(userPhotos.get(position).photoLink);
                                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                        likeIng.setPackage("com.instagram.android");

                                        try
                                        {
                                            startActivity(likeIng);
                                        }
                                        catch (android.content.ActivityNotFoundException anfe)
                                        {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(userPhotos.get(position).photoLink)));
                                        }
                                    }
                                });
                            }
                            else
                            {
                                TextView temp2 = (TextView) findViewById(R.id.my_photos_no_news_const);
                                temp2.setVisibility(TextView.VISIBLE);
                            }

                            // Title and image are set only when some media was seen.
                            if (findBiggestLike != -1)
                            {

                                if (isUserInTurkey == true)
                                {
                                    TextView temp = (TextView) findViewById(R.id.most_liked_picture_title_const);

                                    temp.setText("En Çok Beğenilen (" + findBiggestLike + " Beğeni)");

                                }
                                else
                                {
                                    TextView temp = (TextView) findViewById(R.id.most_liked_picture_title_const);

                                    temp.setText("Most Liked (" + findBiggestLike + " Like)");
                                }

                                ImageView mostLikedImage = (ImageView) findViewById(R.id.most_liked_picture);

                                GetPicture picture = new GetPicture();
                                picture.execute(mostLikedURL, mostLikedImage);

                                mostLikedImage.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Uri uri = Uri.parse(mostLikedLink);
                                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                        likeIng.setPackage("com.instagram.android");

                                        try
                                        {
                                            startActivity(likeIng);
                                        }
                                        catch (android.content.ActivityNotFoundException anfe)
                                        {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mostLikedLink)));
                                        }
                                    }
                                });
                            }

                            TextView temp = (TextView) findViewById(R.id.total_like_number);
                            temp.setText(String.valueOf(userLikeCount));

                            temp = (TextView) findViewById(R.id.total_comment_number);
                            temp.setText(String.valueOf(userCommentCount));

                            String averageLike;

                            try
                            {
                                // Divides by the profile's media count; with 0 posts the float
                                // division gives NaN or Infinity, which the catch shows whole.
                                averageLike = String.valueOf((float) userLikeCount / (float) userMediaCount);
                                averageLike = averageLike.substring(0, 4);
                            }
                            catch (Exception e)
                            {
                                averageLike = String.valueOf((float) userLikeCount / (float) userMediaCount);
                            }

                            temp = (TextView) findViewById(R.id.average_like_number);

                            temp.setText(averageLike);

                            String averageComment;

                            try
                            {
                                averageComment = String.valueOf((float) userCommentCount / (float) userMediaCount);
                                averageComment = averageComment.substring(0, 4);
                            }
                            catch (Exception e)
                            {
                                averageComment = String.valueOf((float) userCommentCount / (float) userMediaCount);
                            }

                            temp = (TextView) findViewById(R.id.average_comment_number);

                            temp.setText(averageComment);
                        }
                    }
                    catch (JSONException e)
                    {
                        // A page that fails to parse still completes the spinner count and closes
                        // the media spinners.
                        closeProgressBarOrSwipeRefresh();
                        closeMediaProgressBars();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getMedia(params)


        /**
         * Fetches the likes of one media item. The scan runs one request at a time: each response
         * tallies its likers, then either finishes by looking up the top liker or requests the
         * next media id, so it walks mediaIDHolder in order.
         */
        public void getEachLike(String id) throws Exception
        {
            httpAsyncInstagram.get("media/" + id + "/likes", null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    String[] mostInfo = null;

                    try
                    {
                        JSONArray data = response.getJSONArray("data");

                        // Adds this item's likers to the parallel id and count lists, skipping the
                        // user's own id.
                        countLikesFindID(data);

                        // The last index is reached when eachLikeCount equals size − 1; with one
                        // media item that is true on the first response.
                        if (eachLikeCount == mediaIDHolder.size() - 1)
                        {
                            // On an empty tally this throws, and the catch shows the not-found
                            // text.
                            mostInfo = returnMostLikeInformation();
                            try
                            {
                                // mostInfo[0] is the top liker's numeric id as text.
                                instagramListenerNew.getLikeStalker(mostInfo[0]);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // Advanced before the next request, so it always points at the id
                            // being fetched or parked.
                            eachLikeCount++;

                            // Progress shows in steps of 5 and may run ahead of the real share:
                            // with 40 items the first response gives 2.5, above 0, so "%5" shows;
                            // the second gives 5.0, not above 5, so the text stays.
                            double percentageSize = ((double) eachLikeCount / (double) mediaIDHolder.size()) * 100;

                            if (percentageSize > percentageLike)
                            {
                                percentageLike += 5;

                                TextView stalkersPercentageConst = (TextView) findViewById(R.id.most_like_info_const);

                                // The percent sign comes before the number.
                                stalkersPercentageConst.setText(Html.fromHtml("%" + percentageLike));
                            }

                            if (isOnStopTriggered == false)
                            {
                                try
                                {
                                    instagramListenerNew.getEachLike(mediaIDHolder.get(eachLikeCount));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // onRestart picks the scan up again at eachLikeCount.
                                isLikeScanParked = true;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // mostInfo is null when the failure came before or inside
                        // returnMostLikeInformation; the section then shows not-found and its
                        // spinner closes.
                        if (mostInfo == null)
                        {
                            if (isUserInTurkey == true)
                            {
                                TextView temp = (TextView) findViewById(R.id.most_like_info_const);

                                temp.setText("Beğeni bulunamadı.");

                            }
                            else
                            {
                                TextView temp = (TextView) findViewById(R.id.most_like_info_const);

                                temp.setText("Like not found.");

                            }

                            ProgressBar temp2 = (ProgressBar) findViewById(R.id.most_like_stalker_progress_bar);

                            temp2.setVisibility(ProgressBar.GONE);
                        }

                        // Counts the lost top-liker lookup once, so the six-completion total can
                        // still be reached.
                        closeProgressBarOrSwipeRefresh();

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getEachLike(Id)


        /**
         * Fetches the comments of one media item; runs the same one-at-a-time scan as getEachLike,
         * tallying each commenter and looking up the top commenter after the last item.
         */
        public void getEachComment(String id) throws Exception
        {
            httpAsyncInstagram.get("media/" + id + "/comments", null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    String[] mostInfo = null;

                    try
                    {
                        JSONArray data = response.getJSONArray("data");

                        // Tallies commenters from each comment's from object, skipping the user.
                        countCommentsFindID(data);

                        // Same end test as the like scan, but against eachCommentCount.
                        if (eachCommentCount == mediaIDHolder.size() - 1)
                        {
                            mostInfo = returnMostCommentInformation();
                            try
                            {
                                // mostInfo[0] is the top commenter's id.
                                instagramListenerNew.getCommentStalker(mostInfo[0]);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            eachCommentCount++;

                            // Same 5-step progress display as the like scan, shown in the comment
                            // info line.
                            double percentageSize = ((double) eachCommentCount / (double) mediaIDHolder.size()) * 100;

                            if (percentageSize > percentageComment)
                            {
                                percentageComment += 5;

                                TextView stalkersPercentageConst = (TextView) findViewById(R.id.most_comment_info_const);

                                stalkersPercentageConst.setText(Html.fromHtml("%" + percentageComment));
                            }

                            if (isOnStopTriggered == false)
                            {
                                try
                                {
                                    instagramListenerNew.getEachComment(mediaIDHolder.get(eachCommentCount));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // onRestart resumes at eachCommentCount.
                                isCommentScanParked = true;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Null mostInfo means no commenter was found or the tally step failed, so
                        // the not-found text shows.
                        if (mostInfo == null)
                        {
                            if (isUserInTurkey == true)
                            {
                                TextView temp = (TextView) findViewById(R.id.most_comment_info_const);

                                temp.setText("Yorum bulunamadı.");

                            }
                            else
                            {
                                TextView temp = (TextView) findViewById(R.id.most_comment_info_const);

                                temp.setText("Comment not found.");

                            }

                            ProgressBar temp2 = (ProgressBar) findViewById(R.id.most_comments_progress_bar);

                            temp2.setVisibility(ProgressBar.GONE);
                        }

                        // Stands in for the top-commenter lookup in the completion count.
                        closeProgressBarOrSwipeRefresh();

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getEachComment(Id)


        /**
         * First page of the accounts following the user, stored in followerList. The last page
         * builds the follower-count list, sets its done flag and triggers the comparisons once the
         * follows list is done too.
         */
        public void getFollowedBy() throws Exception
        {
            httpAsyncInstagram.get("users/" + user.id + "/followed-by", null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        JSONObject pagination = response.getJSONObject("pagination");
                        JSONArray data = response.getJSONArray("data");
                        // One four-slot buffer reused for every item; the follower is built from
                        // it before the next item overwrites it.
                        String[] tempString = new String[4];

                        for (int i = 0; i < data.length(); i++)
                        {
                            tempString[0] = data.getJSONObject(i).getString("profile_picture");
                            tempString[1] = data.getJSONObject(i).getString("username");
                            tempString[2] = data.getJSONObject(i).getString("full_name");
                            tempString[3] = data.getJSONObject(i).getString("id");

                            // followerList grows across pages and is only cleared by the swipe
                            // refresh.
                            followerList.add(new InstagramFollower(tempString[0], tempString[1], tempString[2], tempString[3]));
                        }

                        // This list pages by next_cursor; continuation requests send it back as
                        // cursor.
                        if (pagination.isNull("next_cursor") == false)
                        {
                            if (isOnStopTriggered == true)
                            {
                                // Parked for onRestart, which resumes through the paged overload.
                                followedByPaginationHolder = pagination.getString("next_cursor");
                            }
                            else
                            {
                                RequestParams parameters = new RequestParams();

                                parameters.add("cursor", pagination.getString("next_cursor"));
                                try
                                {
                                    instagramListenerNew.getFollowedBy(parameters);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {

                            // The adapter is created only once
                            if (followerCountAdapter == null)
                            {
                                // No followers shows no-news and builds no adapter; the list still
                                // sets its done flag and counts toward the progress bar below.
                                if (followerList.size() == 0)
                                {
                                    TextView temp = (TextView) findViewById(R.id.follower_count_no_news_const);

                                    // No followers: the no-news text shows, no adapter is built,
                                    // and the list still counts as done below.
                                    temp.setVisibility(TextView.VISIBLE);
                                }
                                else
                                {
                                    // Setup the ListView
                                    ListView temp = (ListView) findViewById(R.id.follower_count_listview);

                                    // The adapter is handed followerList, the same list the click
                                    // handler below indexes by position.
                                    followerCountAdapter = new UserAdapter(MainScreen.this, R.layout.user_list_template, followerList, 0, displayWidth, displayHeight);
                                    temp.setAdapter(followerCountAdapter);
                                }
                            }

                            ListView temp = (ListView) findViewById(R.id.follower_count_listview);

                            // The click listener is attached even when no adapter was built.
                            temp.setOnItemClickListener(new OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                {
                                    Uri uri = Uri.parse("http://instagram.com/_u/" + followerList.get(position).username);
                                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                    likeIng.setPackage("com.instagram.android");

                                    try
                                    {
                                        startActivity(likeIng);
                                    }
                                    catch (android.content.ActivityNotFoundException anfe)
                                    {

                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + followerList.get(position).username + "/")));
                                    }
                                }
                            });

                            // Cleared so onRestart does not resume a finished list.
                            followedByPaginationHolder = null;

                            closeProgressBarOrSwipeRefresh();
                            ProgressBar temp2 = (ProgressBar) findViewById(R.id.follower_count_progress_bar);
                            temp2.setVisibility(ProgressBar.GONE);
                            // Marks this list done; isFollowListenersDone builds the comparisons
                            // once the follows list is done too.
                            isFollowedByListenerDone = true;
                            isFollowListenersDone();
                        }
                    }
                    catch (JSONException e)
                    {
                        // A page that fails to parse still counts toward the spinner but never
                        // sets the done flag, so the comparisons are not built in this load.
                        closeProgressBarOrSwipeRefresh();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getFollowedBy()


        /**
         * First page of the accounts the user follows, stored in iFollowList. The last page sets
         * its done flag and triggers the comparisons if the followers list is done as well.
         */
        public void getFollower() throws Exception
        {
            httpAsyncInstagram.get("users/" + user.id + "/follows", null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        JSONObject pagination = response.getJSONObject("pagination");
                        JSONArray data = response.getJSONArray("data");
                        String[] tempString = new String[4];

                        for (int i = 0, j = 0; i < data.length(); i++, j += 4)
                        {
                            tempString[0] = data.getJSONObject(i).getString("profile_picture");
                            tempString[1] = data.getJSONObject(i).getString("username");
                            tempString[2] = data.getJSONObject(i).getString("full_name");
                            tempString[3] = data.getJSONObject(i).getString("id");

                            // iFollowList grows across pages and is cleared only by the swipe
                            // refresh.
                            iFollowList.add(new InstagramFollower(tempString[0], tempString[1], tempString[2], tempString[3]));
                        }

                        if (pagination.isNull("next_cursor") == false)
                        {
                            if (isOnStopTriggered == true)
                            {
                                // Parked for onRestart, which continues through the paged
                                // overload.
                                followerPaginationHolder = pagination.getString("next_cursor");
                            }
                            else
                            {
                                RequestParams parameters = new RequestParams();

                                parameters.add("cursor", pagination.getString("next_cursor"));
                                try
                                {
                                    instagramListenerNew.getFollower(parameters);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            // Cleared so a finished list is not resumed by onRestart.
                            followerPaginationHolder = null;

                            closeProgressBarOrSwipeRefresh();
                            isFollowerListenerDone = true;
                            // The second list to finish passes the check inside and starts the
                            // comparisons.
                            isFollowListenersDone();
                        }
                    }
                    catch (JSONException e)
                    {
                        // Counted toward the spinner, but the done flag stays unset.
                        closeProgressBarOrSwipeRefresh();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getFollower()


        /**
         * Continuation page of the followers list, requested with the cursor passed in; handling
         * matches the first page, including the one-time adapter and the done flag on the last
         * page.
         */
        public void getFollowedBy(RequestParams params) throws Exception
        {
            httpAsyncInstagram.get("users/" + user.id + "/followed-by", params, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        JSONObject pagination = response.getJSONObject("pagination");
                        JSONArray data = response.getJSONArray("data");
                        String[] tempString = new String[4];

                        for (int i = 0; i < data.length(); i++)
                        {
                            tempString[0] = data.getJSONObject(i).getString("profile_picture");
                            tempString[1] = data.getJSONObject(i).getString("username");
                            tempString[2] = data.getJSONObject(i).getString("full_name");
                            tempString[3] = data.getJSONObject(i).getString("id");

                            // Appends to the entries of earlier pages.
                            followerList.add(new InstagramFollower(tempString[0], tempString[1], tempString[2], tempString[3]));
                        }

                        if (pagination.isNull("next_cursor") == false)
                        {
                            if (isOnStopTriggered == true)
                            {
                                // A stop in the middle of paging parks the cursor again.
                                followedByPaginationHolder = pagination.getString("next_cursor");
                            }
                            else
                            {
                                RequestParams parameters = new RequestParams();

                                parameters.add("cursor", pagination.getString("next_cursor"));
                                try
                                {
                                    instagramListenerNew.getFollowedBy(parameters);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {

                            // The adapter is created only once
                            if (followerCountAdapter == null)
                            {
                                // Only reached when no adapter exists yet, which after the first
                                // load never happens again.
                                if (followerList.size() == 0)
                                {
                                    TextView temp = (TextView) findViewById(R.id.follower_count_no_news_const);

                                    temp.setVisibility(TextView.VISIBLE);
                                }
                                else
                                {
                                    // Setup the ListView
                                    ListView temp = (ListView) findViewById(R.id.follower_count_listview);

                                    followerCountAdapter = new UserAdapter(MainScreen.this, R.layout.user_list_template, followerList, 0, displayWidth, displayHeight);
                                    temp.setAdapter(followerCountAdapter);
                                }
                            }

                            ListView temp = (ListView) findViewById(R.id.follower_count_listview);

                            temp.setOnItemClickListener(new OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                {
                                    Uri uri = Uri.parse("http://instagram.com/_u/" + followerList.get(position).username);
                                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                    likeIng.setPackage("com.instagram.android");

                                    try
                                    {
                                        startActivity(likeIng);
                                    }
                                    catch (android.content.ActivityNotFoundException anfe)
                                    {

                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + followerList.get(position).username + "/")));
                                    }
                                }
                            });

                            // Cleared once the list is complete.
                            followedByPaginationHolder = null;

                            closeProgressBarOrSwipeRefresh();
                            ProgressBar temp2 = (ProgressBar) findViewById(R.id.follower_count_progress_bar);
                            temp2.setVisibility(ProgressBar.GONE);
                            // Same done flag as the first-page handler.
                            isFollowedByListenerDone = true;
                            isFollowListenersDone();
                        }
                    }
                    catch (JSONException e)
                    {
                        closeProgressBarOrSwipeRefresh();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getFollowedBy(params)


        /**
         * Continuation page of the follows list, requested with the cursor passed in; handling
         * matches the first page.
         */
        public void getFollower(RequestParams params) throws Exception
        {
            httpAsyncInstagram.get("users/" + user.id + "/follows", params, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        JSONObject pagination = response.getJSONObject("pagination");
                        JSONArray data = response.getJSONArray("data");
                        String[] tempString = new String[4];

                        for (int i = 0, j = 0; i < data.length(); i++, j += 4)
                        {
                            tempString[0] = data.getJSONObject(i).getString("profile_picture");
                            tempString[1] = data.getJSONObject(i).getString("username");
                            tempString[2] = data.getJSONObject(i).getString("full_name");
                            tempString[3] = data.getJSONObject(i).getString("id");

                            // Appends to the accounts from earlier pages.
                            iFollowList.add(new InstagramFollower(tempString[0], tempString[1], tempString[2], tempString[3]));
                        }

                        if (pagination.isNull("next_cursor") == false)
                        {
                            if (isOnStopTriggered == true)
                            {
                                // Parked for onRestart when the activity has stopped.
                                followerPaginationHolder = pagination.getString("next_cursor");
                            }
                            else
                            {
                                RequestParams parameters = new RequestParams();

                                parameters.add("cursor", pagination.getString("next_cursor"));
                                try
                                {
                                    instagramListenerNew.getFollower(parameters);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            followerPaginationHolder = null;

                            closeProgressBarOrSwipeRefresh();
                            isFollowerListenerDone = true;
                            // Runs the comparisons only if the followers list has also finished.
                            isFollowListenersDone();
                        }
                    }
                    catch (JSONException e)
                    {
                        closeProgressBarOrSwipeRefresh();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getFollower(params)


        /**
         * Looks up the top liker's profile by id and shows their picture, username, full name and
         * the tally from biggestLikeCount.
         */
        public void getLikeStalker(String id) throws Exception
        {
            httpAsyncInstagram.get("users/" + id, null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        // Counted before parsing, so this lookup completes the spinner count even
                        // when the response is malformed.
                        closeProgressBarOrSwipeRefresh();

                        // information[0] profile picture, information[1] username, information[2] fullname
                        String[] informationUserMosts = new String[3];

                        JSONObject data = response.getJSONObject("data");

                        informationUserMosts[0] = data.getString("profile_picture");
                        informationUserMosts[1] = data.getString("username");
                        informationUserMosts[2] = data.getString("full_name");

                        ImageView likeStalkerPicture = (ImageView) findViewById(R.id.most_like_stalker_profile_picture);

                        GetPicture picture = new GetPicture();

                        // The picture loads in the background; the scale type set next applies
                        // when it arrives.
                        picture.execute(informationUserMosts[0], likeStalkerPicture);

                        likeStalkerPicture.setScaleType(ScaleType.FIT_XY);

                        TextView bottomText = (TextView) findViewById(R.id.most_like_info_const);

                        // With a full name the line reads username(full name)(count), otherwise
                        // username(count), in bold.
                        if (informationUserMosts[2].equals("") == false)
                        {
                            bottomText.setText(Html.fromHtml("<b>" + informationUserMosts[1] + "(" + informationUserMosts[2] + ")(" + biggestLikeCount + ")</b>"));
                        }
                        else
                        {
                            bottomText.setText(Html.fromHtml("<b>" + informationUserMosts[1] + "(" + biggestLikeCount + ")</b>"));
                        }

                        ProgressBar temp = (ProgressBar) findViewById(R.id.most_like_stalker_progress_bar);
                        // The spinner only closes when the response parsed.
                        temp.setVisibility(ProgressBar.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getLikeStalker(Id)


        /**
         * Looks up the top commenter's profile by id and shows their picture, username, full name
         * and the tally from biggestCommentCount.
         */
        public void getCommentStalker(String id) throws Exception
        {
            httpAsyncInstagram.get("users/" + id, null, new JsonHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
                {
                    try
                    {
                        // Counted first, like the top-liker lookup, so a malformed response still
                        // completes the count.
                        closeProgressBarOrSwipeRefresh();

                        // information[0] profile picture, information[1] username, information[2] fullname
                        String[] informationUserMosts = new String[3];

                        JSONObject data = response.getJSONObject("data");

                        informationUserMosts[0] = data.getString("profile_picture");
                        informationUserMosts[1] = data.getString("username");
                        informationUserMosts[2] = data.getString("full_name");

                        ImageView commentStalkerPicture = (ImageView) findViewById(R.id.most_comment_stalker_profile_picture);

                        GetPicture picture = new GetPicture();

                        picture.execute(informationUserMosts[0], commentStalkerPicture);

                        commentStalkerPicture.setScaleType(ScaleType.FIT_XY);

                        TextView bottomText = (TextView) findViewById(R.id.most_comment_info_const);

                        // With a full name the line reads username(full name)(count), otherwise
                        // username(count), in bold.
                        if (informationUserMosts[2].equals("") == false)
                        {
                            bottomText.setText(Html.fromHtml("<b>" + informationUserMosts[1] + "(" + informationUserMosts[2] + ")(" + biggestCommentCount + ")</b>"));
                        }
                        else
                        {
                            bottomText.setText(Html.fromHtml("<b>" + informationUserMosts[1] + "(" + biggestCommentCount + ")</b>"));
                        }

                        ProgressBar temp = (ProgressBar) findViewById(R.id.most_comments_progress_bar);
                        temp.setVisibility(ProgressBar.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
                {
                    if (isErrorShown == false)
                    {
                        isErrorShown = true;
                        if (statusCode == 429)
                        {
                            Toast.makeText(MainScreen.this, "Saatlik kullanımı doldurdunuz.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(MainScreen.this, "Birşeyler ters gitti !", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } // end of getCommentStalker(Id)


        /**
         * Tallies the likers of one media item into likesIDHolder and likesIDCounter, which stay
         * aligned by index: a new id is appended with count 1, a known id gets the counter in its
         * slot raised by one. Example: after [11, 22], a page with [22, 33] gives [11, 22, 33] and
         * [1, 2, 1]. The user's own id is skipped.
         */
        private void countLikesFindID(JSONArray data)
        {
            try
            {
                int intHolder;

                for (int j = 0; j < data.length(); j++)
                {
                    // Each element of a likes response is a user object whose id is read as an
                    // int.
                    intHolder = data.getJSONObject(j).getInt("id");

                    // user.id is parsed on every element; the user's own likes are not counted.
                    if (intHolder != Integer.parseInt(user.id)) // except yourself
                    {
                        if (likesIDHolder.isEmpty()) // if it is empty no checking
                        {
                            likesIDHolder.add(intHolder);
                            likesIDCounter.add(1);
                        }
                        else // if it has content, try to find if similar exists or not
                        {
                            if (likesIDHolder.contains(intHolder) == true) // if similar exist
                            {
                                // indexOf finds the id's slot, and the counter in that slot is
                                // replaced by one more.
                                likesIDCounter.set(likesIDHolder.indexOf(intHolder), (likesIDCounter.get(likesIDHolder.indexOf(intHolder))) + 1);
                            }
                            else
                            {
                                likesIDHolder.add(intHolder);
                                likesIDCounter.add(1);
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                // A bad element ends this item's tally where it failed; earlier elements stay
                // counted.
                e.printStackTrace();
            }

        } // end of countLikesFindID()


        /**
         * Tallies commenters like countLikesFindID tallies likers, but reads the id from each
         * comment's from object, so one person commenting three times on one post counts three.
         */
        private void countCommentsFindID(JSONArray data)
        {
            try
            {
                int intHolder;

                for (int j = 0; j < data.length(); j++)
                {
                    // The commenter's id sits under from, not at the top level like a liker's.
                    intHolder = data.getJSONObject(j).getJSONObject("from").getInt("id");

                    if (intHolder != Integer.parseInt(user.id)) // except yourself
                    {
                        if (commentsIDHolder.isEmpty()) // if it is empty no checking
                        {
                            commentsIDHolder.add(intHolder);
                            commentsIDCounter.add(1);
                        }
                        else // if it has content, try to find if similar exists or not
                        {
                            if (commentsIDHolder.contains(intHolder) == true) // if similar exist
                            {
                                // The commenter's existing slot is raised by one, keeping both
                                // lists aligned.
                                commentsIDCounter.set(commentsIDHolder.indexOf(intHolder), (commentsIDCounter.get(commentsIDHolder.indexOf(intHolder))) + 1);
                            }
                            else
                            {
                                commentsIDHolder.add(intHolder);
                                commentsIDCounter.add(1);
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        } // end of countCommentsFindID()
    }// end of InstagramListenerNew






    /** Listener for refresh button **/
    View.OnClickListener refreshListener = new OnClickListener()
    {
        // Restarts the activity by finishing it and starting its own intent again, which discards
        // every loaded value and reruns onCreate. It uses the same guard as the Share label, so
        // GONE after a finished load also lets the restart through.
        @Override
        public void onClick(View v)
        {

            // Restarts the activity unless the data is still loading or a swipe refresh is running.
            ProgressBar temp = (ProgressBar) findViewById(R.id.progress_bar);

            SwipeRefreshLayout swipeRL = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);

            if (temp.getVisibility() != ProgressBar.INVISIBLE && swipeRL.isRefreshing() == false)
            {

                // finish comes first, then the same intent starts a new instance; static fields
                // such as tabIdx keep their values in it.
                MainScreen.this.finish();

                MainScreen.this.startActivity(getIntent());

            }
            else
            {
                String message;

                if (MainScreen.isUserInTurkey == true)
                {
                    message = "Lütfen bilgilerin dolmasını bekleyiniz";
                }
                else
                {
                    message = "Please wait until the data is loaded";
                }

                // The wait message follows isUserInTurkey.
                Toast.makeText(MainScreen.this, message, Toast.LENGTH_SHORT).show();
            }

        }
    };


} // end of MainScreen Class
