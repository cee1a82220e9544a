/*
 * Shows one category's content in a single layout, switching between a pull-to-refresh news list,
 * a swipe-refresh news card list, a shared recycler for bhawan, commity or member cards, and an
 * epaper grid. The hosting NewsListActivity passes each response to one of the update methods.
 * Each of these hides the views of the other modes, sets currentCategoryType, builds or refreshes
 * an adapter, and writes the news list adapter's collection to the application's session holder.
 * News paging and pull or swipe refresh go back to the activity with the oldest or newest shown
 * item, and the results come back through updateList and onPullToRefreshComplete. Member paging
 * works the same way through loadMoreMember and addMoreMembers. The update methods that touch
 * menuItemSearch or searchView need onCreateOptionsMenu to have run first, and all of them need
 * the view from onCreateView.
 */
package com.lannobex.newsfeeds.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.BhawanAdapter;
import com.lannobex.newsfeeds.adapter.NewsBaseAdapter;
import com.lannobex.newsfeeds.adapter.NewsDetailListAdapter;
import com.lannobex.newsfeeds.adapter.NewsListAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.commity.CommityAdapter;
import com.lannobex.newsfeeds.commity.CommityDO;
import com.lannobex.newsfeeds.commity.CommityResponse;
import com.lannobex.newsfeeds.epaper.EpaperActivity;
import com.lannobex.newsfeeds.epaper.EpaperAdapter;
import com.lannobex.newsfeeds.epaper.EpaperBean;
import com.lannobex.newsfeeds.epaper.EpaperResponse;
import com.lannobex.newsfeeds.epaper.TouchImageView;
import com.lannobex.newsfeeds.member.MemberListAdapter;
import com.lannobex.newsfeeds.member.MemberListResponse;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.BhawanContactInformation;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.ui.components.CustomAdvertisementView;
import com.lannobex.newsfeeds.ui.listners.OnClickNotifier;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The fragment is its own listener for grid and list item taps, pull and swipe refresh, bhawan
 * card buttons, search text changes and image taps from the news card adapter. Every callback
 * therefore lands in this class and works on the same shared fields.
 */
public class NewsListFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, BhawanAdapter.BhawanClickListener, SearchView.OnQueryTextListener,SwipeRefreshLayout.OnRefreshListener, OnClickNotifier {

    /**
     * Log tag; it is also put in front of the item-click log message.
     */
    public static final String TAG = "NewsListFragment";

    public static final int ZERO = 0;

    /**
     * Ad banner view, looked up only in the news branch of onCreateView; changeAdvertising writes
     * to it.
     */
    private CustomAdvertisementView mAdvertisementImage;

    /**
     * Headline list. updateEpaper and loadEditionalService set it to null, and other methods look
     * it up again from the root view when they find it null.
     */
    private PullToRefreshListView newsList;

    /**
     * Card list used for news when showHeadingOnly is non-zero; it sits inside swipeRefreshLayout.
     */
    private RecyclerView newsListForDetail;

    /**
     * Created on the first non-empty updateList in headline mode and then reused. Whether it is
     * non-null decides which refresh path loadLatestNews and onPullToRefreshComplete take.
     */
    private NewsBaseAdapter mNewsListAdapter;

    /**
     * Card-mode counterpart of mNewsListAdapter, created once and then fed with updateDataSet.
     */
    private NewsDetailListAdapter mNewsDetailListAdapter;

    /**
     * Position in the session category collection, read from the "Selected Category ID" argument
     * and passed to elementAtIndex.
     */
    private int mSelectedIndexOfCatrgory;

    /**
     * Every update method calls categoryDO.getCategoryID(), so this must be set by the time any of
     * them runs.
     */
    private CategoryDO categoryDO;
    /**
     * Wraps newsListForDetail. It stays hidden until updateList picks card mode, and its pull
     * gesture goes to onRefresh().
     */
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * For having one click on list item.
     */
    private AtomicBoolean mListItemDoubleClickPrevent = new AtomicBoolean();

    /**
     * Shown whenever a response or its list is null, and hidden as soon as usable data arrives.
     */
    private TextView mNoDataTestView;

    // Epaper Related Variables
    private GridView gridView;

    /**
     * onResume refreshes this adapter's views and onPause releases them, so the grid drops its
     * views while the fragment is paused.
     */
    public EpaperAdapter epaperAdapter;

    /**
     * Replaced by the response's map in updateEpaper, then handed to EpaperAdapter.
     */
    HashMap<Integer, EpaperBean> epaperHashMap = new HashMap<>();

    /**
     * Mode code set by the update methods: 0 news, 1 bhawan, 2 commity, 3 epaper or additional
     * service. onPrepareOptionsMenu shows search only for 2, and updateForMemberList leaves the
     * code unchanged.
     */
    public int currentCategoryType;

    /**
     * Created in onCreateOptionsMenu; updateList hides it, so updateList must not run before the
     * menu exists.
     */
    private SearchView searchView;

    /**
     * One recycler shared by the bhawan, commity and member modes; each mode swaps in its own
     * adapter and layout manager.
     */
    private RecyclerView mRecyclerList;

    // Mahapanchayat Member Variables
    private ArrayList<UserDO> mMemberDOList;

    /**
     * Service type last given to updateForMemberList; it is also passed to MemberListAdapter.
     */
    private int mServiceType;

    /**
     * Shared by member paging and the news card list. The member scroll listener reads this field,
     * not a captured copy, so it sees whichever manager was assigned last.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * addMoreMembers appends to this adapter, so updateForMemberList must have created it first.
     */
    private MemberListAdapter memberListAdapter;

    /**
     * Scratch values written by the member scroll listener on each scroll event.
     */
    private int lastVisibleItem, totalItemCount;

    /**
     * With a threshold of 1 the next page is requested once the last item is visible. Example: 20
     * items with last visible position 19 gives 20 <= 20, so a request starts.
     */
    private int visibleThreshold = 1;

    /**
     * nowLoding blocks further requests until addMoreMembers answers. allMemberLoded, set after an
     * empty page, stops member paging for good until updateForMemberList resets it.
     */
    boolean allMemberLoded, nowLoding;

    /**
     * Page number of the member list. The first page counts as 1 and the number is raised before
     * each request, so the first extra request asks for page 2.
     */
    int memberIndex = 1;

    // Searching Commity variables
    private ArrayList<CommityDO> commityDOList;

    /**
     * Filtered by onQueryTextChange; collapsing the search item gives it the full commityDOList
     * back.
     */
    private CommityAdapter commityAdapter;

    //Bhawan related Variables
    private ArrayList<BhawanDO> bhawanDOArrayList;

    /**
     * Bhawan card adapter whose buttons call back into the onClick* methods of this fragment.
     */
    private BhawanAdapter mBhawanAdapter;

    /**
     * Set in onCreateOptionsMenu. updateBhawanList, updateCommit and updateEpaper change its
     * visibility directly, so they need the menu to be inflated before they run.
     */
    private MenuItem menuItemSearch;

    /**
     * Taken from the category in onCreateOptionsMenu's sibling onCreateView. 0 selects the
     * pull-to-refresh headline list with taps that open details; any other value selects the
     * swipe-refresh card list, where list taps do nothing.
     */
    public int showHeadingOnly;


    /**
     * Full-screen overlay for an image tapped in a news card; it exists only when onCreateView
     * took the news branch.
     */
    private RelativeLayout mFullScreenContainer;

    /**
     * Must be a TouchImageView in the layout, because onClickNotify casts it to call resetZoom.
     */
    private ImageView mFullScreenContainerImage;

    /**
     * Close button that hides the overlay again.
     */
    private Button mFullScreenContainerButton;

    ViewGroup videoView;

    /**
     * Looks the container up on every call, so it only works while getView() returns the created
     * view.
     */
    public ViewGroup getVideoView() {
        videoView = (ViewGroup)getView().findViewById(R.id.fullvideo);
        return videoView;
    }

    /**
     * Switches to bhawan mode. It hides the headline list and hides search, then puts a new
     * BhawanAdapter, reporting to this fragment, into the shared recycler. A null collection only
     * shows the no-data message and leaves the current views as they are.
     */
    public void updateBhawanList(CollectionDO newsCollection) {

        if(newsCollection != null ) {

            mNoDataTestView.setVisibility(View.GONE);
            // Mode 1 makes onPrepareOptionsMenu keep the search item hidden.
            currentCategoryType = 1 ;
            if(newsList != null) {

                newsList.setVisibility(View.GONE);
            } else {

                newsList = (PullToRefreshListView) getView().findViewById(R.id.newsDetailList);
            }
            if (mRecyclerList == null) {
                mRecyclerList = (RecyclerView) getView().findViewById(R.id.cardList);
            }
            if(gridView != null) {
                gridView = null;
            }
            menuItemSearch.setVisible(false);
            mRecyclerList = (RecyclerView) getView().findViewById(R.id.cardList);
            mRecyclerList.setVisibility(View.VISIBLE);
            mRecyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
            bhawanDOArrayList = newsCollection.getBhawanList();
            mBhawanAdapter = new BhawanAdapter(getActivity(), bhawanDOArrayList, 0);
            // Contact, availability and image buttons on each card call back into
            // onClickContactUs, onClickCheckAvail and onClickBhawanImage.
            mBhawanAdapter.setBhawanClickListener(this);
            mRecyclerList.setAdapter(mBhawanAdapter);

            // Refreshes the stored news collection when a headline adapter already exists from an
            // earlier news mode.
            updateToSessionHolder(categoryDO.getCategoryID());
        } else {
            mNoDataTestView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches to commity mode, which is the only mode that shows search. A response with a null
     * list still hides the other views and still updates the session holder, but it shows the
     * no-data message.
     */
    public void updateCommit(CommityResponse response) {
        if(response != null) {

            mNoDataTestView.setVisibility(View.GONE);

            if (newsList != null) {

                newsList.setVisibility(View.GONE);
            } else {

                newsList = (PullToRefreshListView) getView().findViewById(R.id.newsDetailList);
            }
            if (mRecyclerList == null) {
                mRecyclerList = (RecyclerView) getView().findViewById(R.id.cardList);
            }

            if(gridView != null) {
                gridView = null;
            }
            currentCategoryType = 2 ;
            // onPrepareOptionsMenu gives the same result, because currentCategoryType is 2 from
            // here on.
            menuItemSearch.setVisible(true);
            mRecyclerList = (RecyclerView) getView().findViewById(R.id.cardList);
            mRecyclerList.setVisibility(View.VISIBLE);
            mRecyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Kept as the unfiltered source list; search filtering builds new lists from it and
            // never changes it.
            commityDOList = response.getCommityDOList();


            if(commityDOList != null) {
                commityAdapter = new CommityAdapter(commityDOList,getActivity());
                mRecyclerList.setAdapter(commityAdapter);
            }
            else {
                mNoDataTestView.setVisibility(View.VISIBLE);
            }
            updateToSessionHolder(categoryDO.getCategoryID());
        }
        else {
            mNoDataTestView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches to epaper mode. It hides the list and the recycler and drops both references, so
     * later modes look them up again, and shows the grid with one cell per map entry.
     */
    public void updateEpaper(EpaperResponse epaperResponse) {
        if(epaperResponse != null) {

            mNoDataTestView.setVisibility(View.GONE);
            currentCategoryType = 3;
            if (newsList != null) {
                newsList.setVisibility(View.GONE);
            }
            if (newsList != null) {
                newsList.setVisibility(View.GONE);
                newsList = null;
            }
            if(mRecyclerList != null)
            {
                mRecyclerList.setVisibility(View.GONE);
                mRecyclerList = null;
            }
            menuItemSearch.setVisible(false);

            gridView = (GridView)getView().findViewById(R.id.gridview);
            gridView.setVisibility(View.VISIBLE);
            // The field now points at the response's map, and that map is what the adapter
            // receives.
            epaperHashMap =  epaperResponse.getEpaperHashMap();
            if(epaperHashMap != null) {
                epaperAdapter = new EpaperAdapter(getActivity(),epaperHashMap);
                gridView.setAdapter(epaperAdapter);
                // onItemClick tells grid taps apart from list taps by the parent's view id.
                gridView.setOnItemClickListener(this);
            } else {
                mNoDataTestView.setVisibility(View.VISIBLE);
            }

            updateToSessionHolder(categoryDO.getCategoryID());
        }
        else {
            mNoDataTestView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shares mode code 3 with epaper. Only the null check reads the URL. A non-null value hides
     * the headline list and recycler, clears their references and the grid reference, and
     * refreshes the session holder.
     */
    public void loadEditionalService(String additionalServiceUrl) {
        if(additionalServiceUrl != null) {
            mNoDataTestView.setVisibility(View.GONE);
            currentCategoryType = 3;
            if (newsList != null) {
                newsList.setVisibility(View.GONE);
            }
            if (newsList != null) {
                newsList.setVisibility(View.GONE);
                newsList = null;
            }
            if(mRecyclerList != null)
            {
                mRecyclerList.setVisibility(View.GONE);
                mRecyclerList = null;
            }
            if(gridView != null) {
                gridView = null;
            }

            updateToSessionHolder(categoryDO.getCategoryID());
        } else {
            mNoDataTestView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to member mode with endless scrolling. The first page fills a new
     * MemberListAdapter, and scrolling near the end asks the activity for the next page. The
     * search item and currentCategoryType are left as they were.
     */
    public void updateForMemberList(MemberListResponse memberListResponse,int serviceType) {

        if (memberListResponse != null) {

            mNoDataTestView.setVisibility(View.GONE);
            mServiceType = serviceType;

            if (newsList != null) {

                newsList.setVisibility(View.GONE);
            } else {
                // When the reference was cleared by epaper mode, the list is looked up first so it
                // can still be hidden.
                newsList = (PullToRefreshListView) getView().findViewById(R.id.newsDetailList);
                newsList.setVisibility(View.GONE);
            }

            mMemberDOList = memberListResponse.getmMemberList();
            if (mRecyclerList == null) {
                mRecyclerList = (RecyclerView)getView().findViewById(R.id.cardList);
            }

            if(gridView != null) {
                gridView = null;
            }
            mRecyclerList.setVisibility(View.VISIBLE);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerList.setLayoutManager(linearLayoutManager);
            if(mMemberDOList != null) {

                memberListAdapter = new MemberListAdapter(getActivity(), mMemberDOList, serviceType);
                mRecyclerList.setAdapter(memberListAdapter);
                // Paging state is reset for each new first page, so an end flag or pending flag
                // from an earlier member list cannot block this one.
                allMemberLoded = false;
                memberIndex = 1;
                nowLoding = false;
                // This replaces any scroll listener set by an earlier call, so only one paging
                // listener is active on the shared recycler.
                mRecyclerList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (!allMemberLoded && !nowLoding) {

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // The check runs only when no fetch is pending and the list is not
                            // complete. See visibleThreshold for the numbers.
                            if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                                // Set before the request so that further scroll events during the
                                // fetch don't send a duplicate; addMoreMembers clears it.
                                nowLoding = true;
                                // The host must be a NewsListActivity; the page number sent is the
                                // one just raised.
                                memberIndex = memberIndex + 1;
                                ((NewsListActivity) getActivity()).loadMoreMember(memberIndex);
                            }
                        }
                    }
                });
            } else {
                mNoDataTestView.setVisibility(View.VISIBLE);
            }
            updateToSessionHolder(categoryDO.getCategoryID());
        } else {
            mNoDataTestView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Receives a further member page. A null response leaves nowLoding set, so no further page is
     * requested until updateForMemberList resets the flags.
     */
    public void addMoreMembers(MemberListResponse memberListResponse) {
        if(memberListResponse != null) {

            ArrayList<UserDO> moreMemerList = memberListResponse.getmMemberList();
            // An empty page (the parser leaves no list for one) marks the list as complete, and
            // the scroll listener stops requesting more.
            if(moreMemerList != null && moreMemerList.size()> 0) {
                // Appends in place, so rows already on screen keep their positions.
                memberListAdapter.addMoreMember(moreMemerList);
            } else {
                allMemberLoded = true;
            }
            nowLoding = false;
        }

    }

    /**
     * Position of the next ad that changeAdvertising will use; it wraps to 0 when it reaches the
     * list size.
     */
    public int index = 0;

    /**
     * Shows news items in the mode chosen by showHeadingOnly. Each adapter is created once and
     * later calls swap in the new collection. A null or empty collection shows the no-data message
     * only while neither adapter exists, so items already shown stay on screen.
     */
    public void updateList(CollectionDO newsCollection) {
        searchView.setVisibility(View.GONE);

        if(mRecyclerList != null )
        {
            // Dropping the recycler reference makes the bhawan, commity and member modes look it
            // up again later.
            mRecyclerList = null;
        }
        if(gridView != null) {

            gridView = null;
        }
        if(newsCollection != null && newsCollection.size() > 0) {

            mNoDataTestView.setVisibility(View.GONE);

            // Mode 0 keeps the search item hidden in onPrepareOptionsMenu.
            currentCategoryType = 0;

            if(showHeadingOnly == 0) {
                newsList.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                newsListForDetail.setVisibility(View.GONE);

                if(mNewsListAdapter == null) {

                    newsList = (PullToRefreshListView)getView().findViewById(R.id.newsDetailList);

                    // The adapter is typed as NewsBaseAdapter, so loadMoreNews and
                    // onPullToRefreshComplete use only its base methods.
                    mNewsListAdapter = new NewsListAdapter(getActivity(), newsCollection, categoryDO, false);

                    newsList.setAdapter(mNewsListAdapter);

                } else {
                    mNewsListAdapter.updateDataSet(newsCollection);
                    mNewsListAdapter.notifyDataSetChanged();
                }
            } else {
                newsList.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                newsListForDetail.setVisibility(View.VISIBLE);
                // Stops any swipe spinner still turning once the content is in place.
                swipeRefreshLayout.setRefreshing(false);

                if(mNewsDetailListAdapter == null) {
                    linearLayoutManager = new LinearLayoutManager(getActivity());
                    newsListForDetail.setLayoutManager(linearLayoutManager);
                    mNewsDetailListAdapter = new NewsDetailListAdapter(getActivity(), newsCollection, categoryDO);
                    mNewsDetailListAdapter.setFullVideoView(newsListForDetail);
                    // Image taps inside the cards reach onClickNotify, which opens the full-screen
                    // overlay.
                    mNewsDetailListAdapter.setOnClickNotifier(this);
                    newsListForDetail.setAdapter(mNewsDetailListAdapter);
                } else {
                    mNewsDetailListAdapter.updateDataSet(newsCollection);
                    mNewsDetailListAdapter.notifyDataSetChanged();
                }

            }

            // Stores the headline collection for other screens; in card mode nothing is stored
            // unless a headline adapter also exists.
            updateToSessionHolder(categoryDO.getCategoryID());
        }
        else if(mNewsListAdapter == null && mNewsDetailListAdapter == null) {

            mNoDataTestView.setVisibility(View.VISIBLE);
        }
    }

    public void onPullToRefreshComplete(CollectionDO collectionDO) {

        // Both adapters put the newer items first. Exactly one adapter is expected to be active
        // at a time, and the list adapter is checked first.
        if(collectionDO != null && mNewsListAdapter != null) {
            mNewsListAdapter.addToStartOfCollection(collectionDO);
            updateToSessionHolder(categoryDO.getCategoryID());
            mNewsListAdapter.notifyDataSetChanged();
            // Hides the pull header so the list can be pulled again.
            newsList.onRefreshComplete();

        } else if(collectionDO != null && mNewsDetailListAdapter != null) {
            // Inserts the new items at index 0 straight into the adapter's collection, so
            // notifyDataSetChanged on the next line is what makes them appear.
            mNewsDetailListAdapter.mNewsCollection.addToCollection(collectionDO, 0);
            updateToSessionHolder(categoryDO.getCategoryID());
            mNewsDetailListAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);

        } else {
            // A failed refresh (null) ends the spinner too, so the list can be pulled again.
            newsList.onRefreshComplete();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Stores the headline adapter's full collection in the application under
     * NEWS_DETAIL_COLLECTION. onItemClick passes only a position to NewsDetailActivity, and the
     * items live in this stored collection. An empty or missing collection leaves the earlier
     * stored value in place.
     */
    private void updateToSessionHolder(int categoryID) {

        if(mNewsListAdapter != null) {
            CollectionDO newsDetailCollection = mNewsListAdapter.getAllCollectionDO();

            if(newsDetailCollection != null && newsDetailCollection.size() > 0)
                ((NewsFeedsApplication)getActivity().getApplication()).setDataToSessionDataHolder(AppConstants.NEWS_DETAIL_COLLECTION,
                        newsDetailCollection);
        }

        System.gc();


    }

    /**
     * Reads the arguments and the session category, inflates the layout and looks up the shared
     * views. A categoryType above 0 just shows the recycler and waits for an update call.
     * Otherwise the news list gets click, paging and refresh listeners, the first ad and the
     * full-screen overlay, and those views exist only on this branch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arms the single-tap guard; onItemClick disarms it and onResume arms it again.
        mListItemDoubleClickPrevent.set(true);

        // The instance, with its adapters and mode fields, survives configuration changes, while
        // this method rebuilds the views.
        setRetainInstance(true);

        mSelectedIndexOfCatrgory = getArguments().getInt("Selected Category ID");

        CollectionDO categoryCollectionDO = (CollectionDO)((NewsFeedsApplication)getActivity().getApplication()).
                getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);

        if(categoryCollectionDO != null) {
            // categoryDO stays null when the session holds no category collection.
            categoryDO = (CategoryDO) categoryCollectionDO.elementAtIndex(mSelectedIndexOfCatrgory);
        }

        // 0 selects the news branch below; positive values select the recycler modes.
        int categoryType = getArguments().getInt("categoryType");

        View rootView = inflater.inflate(R.layout.fragment_details, container, false);

        videoView = (ViewGroup)rootView.findViewById(R.id.fullvideo);


        newsList = (PullToRefreshListView) rootView.findViewById(R.id.newsDetailList);

        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setVisibility(View.GONE);

        swipeRefreshLayout.setColorSchemeColors( getResources().getColor(android.R.color.holo_blue_bright ),
                getResources().getColor(android.R.color.holo_green_light ),
                getResources().getColor(android.R.color.holo_orange_light ),
                getResources().getColor(android.R.color.holo_red_light ) );

        newsListForDetail = (RecyclerView)rootView.findViewById(R.id.newsDetailCArdList);

        mNoDataTestView = (TextView) rootView.findViewById(R.id.no_data_message);

        mRecyclerList  = (RecyclerView) rootView.findViewById(R.id.cardList);

        gridView = (GridView)rootView.findViewById(R.id.gridview);

        if(categoryType > 0)
        {
            mRecyclerList.setVisibility(View.VISIBLE);
            newsList.setVisibility(View.GONE);
        }
        else {

            mRecyclerList.setVisibility(View.GONE);
            newsList.setVisibility(View.VISIBLE);

            newsList.setOnItemClickListener(this);
            newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {


                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // One past the last visible position, to compare with the item count.
                    int lastInScreen = firstVisibleItem + visibleItemCount;

                    // Load the next page once the end of a 30-item page is reached
                    if (!(lastInScreen != 0 && lastInScreen == totalItemCount && (lastInScreen - 2) % 30 == 0 && lastInScreen > 2)) {
                        return;
                    }
                    // Example: 32 rows with the last one visible gives lastInScreen 32 and (32 -
                    // 2) % 30 == 0, so more news is requested. At 31 or 33 rows the method returns
                    // early. The next trigger points are 62, 92 and so on.
                    loadMoreNews();
                }
            });


            if(categoryCollectionDO != null && categoryCollectionDO.size()> 0 ) {
                mAdvertisementImage = (CustomAdvertisementView)rootView.findViewById(R.id.advertisement_image);
                categoryDO = (CategoryDO) categoryCollectionDO.elementAtIndex(mSelectedIndexOfCatrgory);
                if(categoryDO != null){
                    // The display mode is fixed here, once per view creation, from the category.
                    showHeadingOnly = categoryDO.getShowHeadingOnly();
                }
                ArrayList<AdvertisementDO> mAdvertisementDOList = categoryDO.getAdvertisementDOList();
                if(mAdvertisementDOList != null) {
                    if(mAdvertisementDOList.size() > 0)
                    {
                        AdvertisementDO advertisementDO = categoryDO.getAdvertisementDOList().get(0);
                        // The first ad appears at once, but index stays 0, so the first
                        // changeAdvertising call shows the same entry again.
                        mAdvertisementImage.setAdvertisementDO(advertisementDO);

                    }
                }
            }

            // Pull gestures on this list go to onRefresh(PullToRefreshBase).
            newsList.setOnRefreshListener(this);

            // Null on first creation. For a retained instance it re-attaches the existing items to
            // the recreated list.
            newsList.setAdapter(mNewsListAdapter);

            mFullScreenContainer = (RelativeLayout) rootView.findViewById(R.id.full_screen_container);

            mFullScreenContainerImage = (ImageView)rootView.findViewById(R.id.imgDisplay);

            mFullScreenContainerButton = (Button)rootView.findViewById(R.id.btnClose);

            mFullScreenContainerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(drawableImage != null) {

                    }

                    // Closing only hides the overlay; its image stays set until the next tap
                    // replaces it.
                    mFullScreenContainer.setVisibility(View.GONE);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }



    /**
     * Uses the last, oldest item as the paging cursor for the next request.
     */
    private void loadMoreNews() {

        int newsCount = mNewsListAdapter.getCount();

        requestForMoreNews(mNewsListAdapter.getItem(newsCount - 1));
    }

    /**
     * The activity is asked for the category's news relative to this item's date and time.
     * Offline, or with a null item, nothing is sent and no spinner is involved.
     */
    private void requestForMoreNews(NewsDetailDO newDetailDO) {

        NewsListActivity parentActivity = (NewsListActivity)getActivity();

        if(parentActivity.isNetworkAvailable()) {

            if(newDetailDO != null) {

                parentActivity.getNewsForCategory(newDetailDO.getCategoryID(), newDetailDO.getDateTime());
            }
        }
    }

    /**
     * Like requestForMoreNews but asks for items newer than the given one. When offline, the
     * refresh is ended through onPullToRefreshComplete(null), so the spinner does not keep
     * turning.
     */
    private void requestForMoreLatestNews(NewsDetailDO newDetailDO) {

        NewsListActivity parentActivity = (NewsListActivity)getActivity();

        if(parentActivity.isNetworkAvailable()) {

            if(newDetailDO != null) {

                parentActivity.getLatestNewsForCategory(newDetailDO.getCategoryID(), newDetailDO.getDateTime());
            }
        } else {
            onPullToRefreshComplete(null);
        }
    }

    /**
     * Picks the adapter in the same order as onPullToRefreshComplete and sends its first, newest
     * item. With no item, or with no adapter at all, it only ends whichever refresh spinner is
     * showing.
     */
    private void loadLatestNews() {

        if(mNewsListAdapter != null) {

            if(mNewsListAdapter.getItem(0)!= null) {
                requestForMoreLatestNews(mNewsListAdapter.getItem(0));
            } else {

                if (newsList == null) {

                    // Epaper and additional-service modes may have cleared the reference, so it is
                    // looked up again before use.
                    newsList = (PullToRefreshListView) getView().findViewById(R.id.newsDetailList);
                }
                newsList.onRefreshComplete();
            }

        } else if(mNewsDetailListAdapter != null) {

            if(mNewsDetailListAdapter.getItem(0)!= null) {
                requestForMoreLatestNews(mNewsDetailListAdapter.getItem(0));
            } else {

                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
        else {

            if (newsList == null) {

                newsList = (PullToRefreshListView) getView().findViewById(R.id.newsDetailList);
            }
                newsList.onRefreshComplete();

            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Grid taps open EpaperActivity with the grid adapter's item id. List taps open
     * NewsDetailActivity only in headline mode, and only one per visit thanks to the guard.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.gridview) {

            Intent intent = new Intent(getActivity(), EpaperActivity.class);
            int paperId = (int)id;
            intent.putExtra(AppConstants.EPAPER_ID, paperId);
            startActivity(intent);
        } else {

            if (showHeadingOnly == 0) {
                if (mListItemDoubleClickPrevent.get()) {
                    mListItemDoubleClickPrevent.set(false);
                    Intent newsDetailIntent = new Intent(getActivity(), NewsDetailActivity.class);
                    AppUtils.log(TAG, NewsListFragment.TAG + " position " + position);
                    // The pull-to-refresh header takes position 0 in the list, so subtracting 1
                    // gives the index into the news collection.
                    newsDetailIntent.putExtra("selected_item", position - 1);
                    startActivity(newsDetailIntent);
                }
            }
        }
    }

    /**
     * Pull refresh of the headline list. When offline, the header is closed at once without a
     * request.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if(isNetworkAvailable()) {
            loadLatestNews();
        } else {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Steps through the category's ads in turn. An ad of type 2 clears the banner and is returned
     * to the caller; any other ad goes into the banner, and null is returned. Example with 3 ads:
     * when index is 3 it wraps to 0, shows ad 0 and sets index to 1. A null entry leaves index
     * unchanged.
     */
    public AdvertisementDO changeAdvertising() {


        if(categoryDO == null || categoryDO.getAdvertisementDOList() == null) {
            return null;
        }

        int size = categoryDO.getAdvertisementDOList().size();

        AppUtils.log(TAG, "Advertising List Size: " + size);

        if(size == 0) {
            return null;
        }

        AdvertisementDO advertisementDO;

        if(index != size) {
            advertisementDO = categoryDO.getAdvertisementDOList().get(index);

            if (advertisementDO != null) {
                index ++;

                if(advertisementDO.getAddType() == 2) {
                    mAdvertisementImage.setAdvertisementDO(null);
                    return advertisementDO;
                } else {
                    mAdvertisementImage.setAdvertisementDO(advertisementDO);
                }

            }
        } else {
            index = 0;
            advertisementDO = categoryDO.getAdvertisementDOList().get(index);

            if (advertisementDO != null) {
                index ++;
                if(advertisementDO.getAddType() == 2) {
                    mAdvertisementImage.setAdvertisementDO(null);
                    return advertisementDO;
                } else {
                    mAdvertisementImage.setAdvertisementDO(advertisementDO);
                }
            }
        }

        return null;
    }

    /**
     * Re-arms list taps after returning from a detail screen and gives the epaper grid its views
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();

        mListItemDoubleClickPrevent.set(true);

        if(epaperAdapter != null) {
            epaperAdapter.refreshViews();
        }

    }

    /**
     * True whenever ConnectivityManager reports an active network; getActiveNetworkInfo returns
     * null when there is none.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * Keeps the search item tied to the mode: only commity mode (2) shows it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if(currentCategoryType == 2) {
            menuItemSearch.setVisible(true);
        } else {
            menuItemSearch.setVisible(false);
        }
    }

    /**
     * Enabling the options menu here is what makes onCreateOptionsMenu run and set menuItemSearch
     * and searchView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the search item and tints its hint through a span. Collapsing the item hands the
     * full commity list back to the adapter; expanding it changes nothing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
        menuItemSearch = menu.findItem(R.id.search);
        CharSequence charSequence = "Search";
        SpannableString s = new SpannableString(charSequence);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_transparent)), 0, s.length(), 0);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItemSearch);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(s);
        MenuItemCompat.setOnActionExpandListener(menuItemSearch, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if(commityAdapter != null && commityDOList != null) {
                    commityAdapter.setFilter(commityDOList);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
    }



    /**
     * Lists every contact of the bhawan in a dialog that the back key cannot close; only the
     * cancel text dismisses it. Example: one entry with name "A" and a blank number gives "Name :A
     * \nNumber :Not Available \n\n". An empty or missing contact list shows a toast instead.
     */
    @Override
    public void onClickContactUs(BhawanDO bhawanDO) {

        if(bhawanDO != null) {
            ArrayList<BhawanContactInformation> list = bhawanDO.getBhawanContactInfoList();

            if(list != null && list.size()> 0) {
                final Dialog contactDialog = new Dialog(getActivity());
                // no title for the dialog
                contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                contactDialog.setContentView(R.layout.show_image_gridview);
                contactDialog.setCancelable(false);
                // This local grid belongs to the dialog layout, not to the fragment's field, and
                // is hidden in favour of the scroll view.
                GridView gridView = (GridView) contactDialog.findViewById(R.id.gridview);
                TextView cancel = (TextView)contactDialog.findViewById(R.id.text_cancel);
                TextView heading = (TextView)contactDialog.findViewById(R.id.heading);
                TextView mMessage = (TextView)contactDialog.findViewById(R.id.message);
                ScrollView scrollView = (ScrollView) contactDialog.findViewById(R.id.scroll);
                gridView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                heading.setText("Contact Us");
                String message = "";
                int size = list.size();
                for(int i = 0 ; i < size; i++) {

                    if(list.get(i).getContactInfoName().trim().length()>0) {
                        message += "Name :" + list.get(i).getContactInfoName() + " \n";
                    } else {

                        message += "Name :Not Available" + " \n";
                    }

                    if(list.get(i).getContactInfoNumber().trim().length()>0) {
                        message += "Number :" + list.get(i).getContactInfoNumber() + " \n\n";
                    } else {

                        message += "Number :Not Available" + " \n\n";
                    }
                }
                mMessage.setText(message);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactDialog.dismiss();
                    }
                });

                if (!contactDialog.isShowing()) {
                    contactDialog.show();
                }

            } else {

                Toast.makeText(getActivity(),"No information found",Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onClickCardView(BhawanDO bhawanDO) {

    }

    /**
     * Shows the bhawan's booked days on a read-only calendar. The booking string is split on
     * commas, and each part is parsed as yyyy-MM-dd. A part that fails to parse is logged and
     * skipped, and the remaining days are still marked.
     */
    @Override
    public void onClickCheckAvail(BhawanDO bhawanDO) {

        final Dialog availabilityDialog = new Dialog(getActivity());
        // no title for the dialog
        availabilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        availabilityDialog.setContentView(R.layout.check_availablity_dialog);
        MaterialCalendarView calendar = (MaterialCalendarView)availabilityDialog.findViewById(R.id.calendarView);
        calendar.clearSelection();
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        Button update = (Button)availabilityDialog.findViewById(R.id.update);

        // No update action is offered here, so the dialog only displays bookings.
        update.setVisibility(View.GONE);
        String booked = bhawanDO.getBookingDates();
        if(booked != null && booked.length()> 0) {
            String[] items = booked.split(",");
            ArrayList<CalendarDay> calendarDays = new ArrayList<>();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for(int i = 0; i < items.length; i++) {
                try {
                    Date date = df.parse(items[i]);
                    CalendarDay day = CalendarDay.from(date);
                    calendar.setDateSelected(day, true);
                    calendarDays.add(day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // These steps run on each loop pass; after the last pass, all parsed days are
                // marked and the mode is NONE.
                calendar.invalidate();
                // Read-only: mode NONE ignores day taps but drops the marks, so they are set again.
                calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
                for (CalendarDay bookedDay : calendarDays) calendar.setDateSelected(bookedDay, true);
            }
        }


        if (!availabilityDialog.isShowing()) {
            availabilityDialog.show();
        }
    }

    @Override
    public void onClickHide(BhawanDO bhawanDO, int position) {

    }

    /**
     * Opens a dialog and loads the photo into it through Picasso, passing the progress bar to the
     * load callback. The dialog is shown at once, while the image is still loading. A missing or
     * blank photo shows a toast instead.
     */
    @Override
    public void onClickBhawanImage(BhawanDO bhawanDO) {

        final Dialog mDialogForImage = new Dialog(getActivity());
        // no title for the dialog
        mDialogForImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogForImage.setContentView(R.layout.transparent_background_image);
        ImageView mImage = (ImageView) mDialogForImage.findViewById(R.id.image_dialog);
        ProgressBar progressBar = (ProgressBar)mDialogForImage.findViewById(R.id.img_bar);

        if(bhawanDO != null && bhawanDO.getPhoto() != null && bhawanDO.getPhoto().trim().length()>0) {
            Picasso.with(getActivity()).load(bhawanDO.getPhoto())
                    .into(mImage,new ImageLoadedCallback(progressBar));

            if (!mDialogForImage.isShowing()) {
                mDialogForImage.show();
            }

        }  else {

            Toast.makeText(getActivity(),"No image to show",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView handle submit in its default way; results already follow
        // each text change.
        return false;
    }

    /**
     * Each change filters the full commity list again, not the previous result. Empty text matches
     * every item, because contains("") is true.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText != null && commityDOList != null) {
            ArrayList<CommityDO> searchedItems = filter(commityDOList, newText);
            if (commityAdapter != null) {
                commityAdapter.setFilter(searchedItems);
            }
        }
        return false;
    }


    /**
     * Case-insensitive substring match across the commity fields, tried in order. The first
     * matching field adds the item, so each item is added at most once and the original order is
     * kept.
     */
    private ArrayList<CommityDO> filter(ArrayList<CommityDO> models, String query) {
        String s = query.toLowerCase();
        ArrayList<CommityDO> filteredModelList = new ArrayList<>();
        if (models != null) {
            for (CommityDO model : models) {
                if (model.getSpouseBloodGroup() != null && model.getSpouseBloodGroup().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getSpouseName() != null && model.getSpouseName().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getChild1() != null && model.getChild1().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getChild2() != null && model.getChild2().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getAddress() != null && model.getAddress().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getEmailId() != null && model.getEmailId().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getMobileNumber() != null && model.getMobileNumber().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getName() != null && model.getName().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getPhoneNumber() != null && model.getPhoneNumber().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getDesignation() != null && model.getDesignation().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getArea() != null && model.getArea().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getSpouseMobile() != null && model.getSpouseMobile().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                } else if (model.getHusbandDob()!= null && model.getHusbandDob().toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Collapses an open search so it doesn't stay expanded across pauses, and releases epaper
     * views until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        }

        if(epaperAdapter != null) {
            epaperAdapter.nullifyViews();
        }
    }

    /**
     * Returns the headline list, which is null after epaper or additional-service mode cleared it.
     */
    public View getCurrentView() {

        return newsList;
    }

    /**
     * Swipe refresh of the card list; the network is checked later, in requestForMoreLatestNews.
     */
    @Override
    public void onRefresh() {

        loadLatestNews();
    }

    /**
     * Drawable of the last image shown in the full-screen overlay.
     */
    private Drawable drawableImage;

    /**
     * Called by the news card adapter with the tapped view, which must be an ImageView. The
     * drawable is copied into the overlay, the zoom is reset so each image starts unzoomed, and
     * the overlay is shown. It relies on the overlay views found in the news branch of
     * onCreateView.
     */
    @Override
    public void onClickNotify(View v) {


        mFullScreenContainerImage.setImageDrawable(((ImageView)v).getDrawable());
        drawableImage = ((ImageView)v).getDrawable();
        ((TouchImageView)mFullScreenContainerImage).resetZoom();
        mFullScreenContainer.setVisibility(View.VISIBLE);
    }
}
