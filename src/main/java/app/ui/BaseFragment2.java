/*
 * Wraps a subclass's content view together with an optional error view and retry button, passes
 * web-service callbacks and dialog handling to a RequestController, and keeps the fragment's
 * event-bus registration across recreation. In onCreate the delegate's state is restored, then
 * either onRestoreState runs or the host is closed. onCreateView builds a RelativeLayout that
 * stacks the error view over the content. onViewCreated then calls onViewReady. The
 * registerToEventBus flag is written to the saved bundle and read back so that onCreateView,
 * onResume and onDestroy register or unregister with the host activity's bus. Child fragments
 * placed by replaceFragment are kept in a map that isChildHandling walks.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public abstract class BaseFragment2 extends Fragment implements DownloadCallback, ListenerRegistry.AttachListener {
	/**
	 * Receiving a Slot drops it as a sticky event and clears registerToEventBus before
	 * unregistering, so a later onResume or restore does not register this fragment again; the
	 * host must be a BaseActivity.
	 */
	public void onEventMainThread(final Slot slot) {
		final de.greenrobot.event.EventBus eventBus = ((BaseActivity) selector.fragment.getActivity()).getEventBus();
		eventBus.removeStickyEvent(slot);
		registerToEventBus = false;
		eventBus.unregister(this);
	}

	/**
	 * Bundle key under which onSaveInstanceState stores registerToEventBus and onCreateView reads
	 * it back.
	 */
	private static final String SHOULD_REGISTER_TO_EVENT_BUS = "com.ei.controls.fragments.EIFragment.SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS";

	private boolean registerToEventBus = false;
	/**
	 * Every host-activity lookup below goes through selector.fragment.getActivity(), and menu
	 * building reads selector.subMenu.
	 */
	public Selector selector= new Selector(this);
	/**
	 * Delegate handling requests and dialogs
	 */
	public final RequestController delegate = new RequestController(this);

	/**
	 * Layout of the error view; returning 0 skips the wrapping container, and onCreateView then
	 * returns the content view alone.
	 */
	@LayoutRes
	protected abstract int getLayoutResId();

	/**
	 * Only do model loading here (can not assume that views are setup correctly
	 * at this point)
	 */
	@CallSuper
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restore a ongoing request and dialogs
		delegate.restoreState(savedInstanceState);
		// Without this, onCreateOptionsMenu below would not be called for this fragment.
		this.setHasOptionsMenu(true);

		// When shouldLoadContent returns false, close() finishes the host activity and removes
		// this fragment instead of loading.
		if (shouldLoadContent()) {
			onRestoreState(savedInstanceState);
		} else {
			this.close();
		}
	}

	/**
	 * Override to prevent loading during onCreate
	 * 
	 * @return True if should load the data, otherwise false
	 */
	public boolean shouldLoadContent() {
		return true;
	}


	/**
	 * Called from onCreate only when shouldLoadContent is true; savedInstanceState is null on
	 * first creation.
	 */
	public void onRestoreState(@Nullable final Bundle savedInstanceState) {
		// does nothing by default
	}

	/**
	 * Override to do model loading here (views should be setup correctly at
	 * this point)
	 */
	public void onViewReady(final View rootView, final Bundle savedInstanceState) {
		// does nothing by default
	}

	@CallSuper
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

			// Same guard as in onCreate, so a fragment that refused to load never receives
			// onViewReady.
			if (shouldLoadContent()) {
				onViewReady(view, savedInstanceState);
			}
	}


	/**
	 * Read by onCreateView to set the initial visibility, so a rebuilt view shows the same state;
	 * showError sets it and showContent clears it.
	 */
	protected boolean errorShown = false;

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		// A null title from getTitle2 leaves the activity title unchanged.
		if(selector.fragment.getActivity() != null && getTitle2() != null)
			((BaseActivity)selector.fragment.getActivity()).setTitle(getTitle2());
		// isRegistered guards against registering twice when onCreateView has already registered
		// after a restore.
		if(registerToEventBus && !((BaseActivity)selector.fragment.getActivity()).getEventBus().isRegistered(this)){
			((BaseActivity)selector.fragment.getActivity()).getEventBus().register(this);
		}

		// A pending dialog is dismissed first, and then a stored result dialog is shown, so both
		// can be handled in one resume.
		if (this.delegate.dialogPending)
			this.delegate.dismissDialog();
		if (this.delegate.pendingFlag)
			this.delegate.showDialog(this.delegate.pendingDialogResult);
	}

	@CallSuper
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// The delegate writes request and dialog state into the same bundle that onCreate later
		// hands to restoreState.
		delegate.saveState(outState);
		super.onSaveInstanceState(outState);
		outState.putBoolean(SHOULD_REGISTER_TO_EVENT_BUS, registerToEventBus);
		// Unregisters while the flag is saved, so onCreateView or onResume registers again after
		// recreation.
		if(registerToEventBus){
			((BaseActivity)selector.fragment.getActivity()).getEventBus().unregister(this);
		}
	}



	protected View contentView = null;

	/**
	 * Stays null when getLayoutResId returns 0, which the checks in onCreateView and showContent
	 * rely on.
	 */
	protected View errorView = null;

	/**
	 * Inflate the view here
	 * 
	 * @param inflater
	 *            The inflater to inflate the view
	 * @param container
	 *            The parent container
	 * @return The inflated view
	 */
	@NonNull
	public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

	/**
	 * Wraps the content view together with the error view when an error layout is given
	 */
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
		View result = null;

		// The flag is restored before the views are built so that a fragment registered before
		// recreation gets events again.
		if(savedInstanceState!=null) {
			registerToEventBus = savedInstanceState.getBoolean(SHOULD_REGISTER_TO_EVENT_BUS);
			if (registerToEventBus && !((BaseActivity)selector.fragment.getActivity()).getEventBus().isRegistered(this)) {
				((BaseActivity)selector.fragment.getActivity()).getEventBus().register(this);
			}
		}


		RelativeLayout inflatedContainer = null;
		// The wrapper carries the id error_reload_VG, which is also the container that
		// replaceFragment targets.
		if(getLayoutResId() != 0) {
			inflatedContainer = new RelativeLayout(((BaseActivity)selector.fragment.getActivity()));
			inflatedContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			inflatedContainer.setId(R.id.error_reload_VG);
			// Not attached here; it is added later with alignment rules placing it over the
			// content.
			errorView = inflater.inflate(getLayoutResId(), inflatedContainer, false);
			result=inflatedContainer;
		}

		shouldLoadContent();
		// Content is inflated against the wrapper when one exists, otherwise against the
		// fragment's own container.
		contentView = createContentView(inflater, inflatedContainer != null ? inflatedContainer : container);

		if (errorView != null) {
			errorView.setVisibility(errorShown?View.VISIBLE:View.GONE);

			View tryAgainBT = errorView.findViewById(R.id.button_BT);
			// If the error layout has no button_BT, the whole error view acts as the retry button.
			if(tryAgainBT==null)
				tryAgainBT = errorView;
			tryAgainBT.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// onRetry runs first so the host can refresh, then showContent hides the
					// error.
					onRetry();
					showContent();
				}
			});
		}

		if (inflatedContainer != null) {
			inflatedContainer.addView(contentView);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The ALIGN rules need an id on the content view, so a view with NO_ID is given a
			// generated one.
			int targetID = contentView.getId();
			if(targetID == View.NO_ID)
			{
				targetID = IdGenerator.nextId();
				contentView.setId(targetID);
			}
			// With all four edges aligned to the content, the error view covers exactly the
			// content's bounds.
			rlp.addRule(RelativeLayout.ALIGN_TOP,targetID);
			rlp.addRule(RelativeLayout.ALIGN_LEFT,targetID);
			rlp.addRule(RelativeLayout.ALIGN_RIGHT,targetID);
			rlp.addRule(RelativeLayout.ALIGN_BOTTOM,targetID);
			inflatedContainer.addView(errorView, rlp);

			// Content is made INVISIBLE rather than GONE so it keeps its size and the error view
			// aligned to it keeps the same bounds.
			contentView.setVisibility(errorShown?View.INVISIBLE:View.VISIBLE);
			errorView.setVisibility(errorShown?View.VISIBLE:View.GONE);
			result=inflatedContainer;
		} else {
			result=contentView;
		}


		return result;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops this fragment from every registry key added by register or registerWithId.
		ListenerRegistry.removeListenerFromAll(this);
		if(registerToEventBus && ((BaseActivity)selector.fragment.getActivity()).getEventBus().isRegistered(this)){
			((BaseActivity)selector.fragment.getActivity()).getEventBus().unregister(this);
		}
	}

	/**
	 * display content and hide error
	 */
	public final void showContent(){
		// The null checks allow a call before views exist, and errorShown is cleared either way so
		// the next onCreateView shows content.
		if(contentView!=null)
			contentView.setVisibility(View.VISIBLE);
		if(errorView!=null)
			errorView.setVisibility(View.GONE);
		errorShown = false;
	}

	/**
	 * display error and hide content
	 */
	public final void showError(){
		// Posted to the UI thread so request callbacks on other threads can call it; with no
		// activity nothing happens.
		if(selector.fragment.getActivity()!=null){
			((BaseActivity)selector.fragment.getActivity()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Set before touching the views, so if they are not built yet the
						// exception is swallowed but the next onCreateView still shows the error.
						errorShown = true;
						contentView.setVisibility(View.INVISIBLE);
						errorView.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						// views may not exist yet
					}
				}
			});
		}
	}


	/**
	 * By default only refreshes the host's action view; the error view's click listener calls this
	 * before showContent.
	 */
	public void onRetry(){
		if(selector.fragment.getActivity()!=null) {
			((BaseActivity) selector.fragment.getActivity()).updateActionView();
		}
	}

	/**
	 * 0 means none; createTransaction sets it on the fragment currently in the target container,
	 * and that fragment's children read it in onCreateAnimation while it is being removed.
	 */
	public long animationStyle = 0L;

	public String getTitle2(){
		return null;
	}

	@Override
	public Animation onCreateAnimation(final int transit, final boolean enter, int nextAnim) {
		// With no transition resource, a child of a BaseFragment2 being removed borrows the
		// parent's animation so it leaves with the parent; otherwise no animation is used and the
		// pending fragment is removed at once.
		if (nextAnim <= 0) {
			if (getParentFragment() != null && getParentFragment() instanceof BaseFragment2 && getParentFragment().isRemoving() && ((BaseFragment2)getParentFragment()).animationStyle > 0L) {
				nextAnim = AnimationHelper.toAnimationRes(((BaseFragment2)getParentFragment()).animationStyle);
			} else {
				((BaseActivity) selector.fragment.getActivity()).removePendingFragment();
				return null;
			}
		}
		Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		// Once the animation ends the pending fragment is removed; the activity may already be
		// gone by then, hence the null check.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				BaseActivity activity = (BaseActivity) selector.fragment.getActivity();
				if (activity != null) {
					activity.removePendingFragment();
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		return animation;
	}

	/**
	 * Finishes the host activity and removes this fragment
	 */
	public final void close(){
		// The host is finished first; a failing remove commit, as when state is already saved, is
		// ignored.
		if(selector.fragment.getActivity()!=null) {
			((BaseActivity) selector.fragment.getActivity()).finish();
			try {
				((BaseActivity) selector.fragment.getActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
			} catch (Exception e) {

			}
		}
	}

	/** @return true if one of the child fragments reports that it is handling something */
	public boolean isChildHandling() {
		// Recurses through children registered by replaceFragment; a true can come only from a
		// subclass override somewhere in that tree.
		if (fragments != null && !fragments.isEmpty())
			for (final Map.Entry<Integer, Fragment> entryFragment : fragments.entrySet()) {
				final Fragment fragment = entryFragment.getValue();
				if (fragment instanceof BaseFragment2)
					if (((BaseFragment2) fragment).isChildHandling())
						return true;
			}
		return false;
	}
	
	public final BaseActivity getHostActivity() {
		return (BaseActivity)selector.fragment.getActivity();
	}
	
	/**
	 * Register to listener registry and delegate to request controller
	 * @param request
	 *            The request to register to
	 */
	public final void register(final WebServiceRequest request) {
		// Keyed by the request's class name, so callbacks for that request class reach this
		// fragment until onDestroy removes it.
		ListenerRegistry.addListener(request.getClass().getName(), this);
		this.delegate.setRequest(request);
	}
	
	
	
	public final void registerWithId(final WebServiceRequest request, final int dialogId) {
		ListenerRegistry.addListener(request.getClass().getName(), this);
		// Flags for the dialog id are applied before the request is handed to the delegate.
		this.delegate.applyFlags(request, dialogId);
		this.delegate.setRequest(request);
	}
	

	
	/** Replaces the content of the error reload container by a fragment */
	public final Fragment replaceFragment(final Fragment fragment, @IdRes final int targetId, final boolean addToBackStack, final AnimationHelper animation) {
		FragmentTransaction transaction;
		try{
			// If commit throws, a fresh transaction is built and committed allowing state loss.
			transaction = createTransaction(fragment, addToBackStack, R.id.error_reload_VG, false, animation);
			transaction.commit();
		} catch(final Exception windowLost){
			transaction = createTransaction(fragment, addToBackStack, R.id.error_reload_VG, false, animation);
			transaction.commitAllowingStateLoss();
		}

		// The map keeps one fragment per container id, so the newest fragment replaces the older
		// entry for isChildHandling.
		if (fragment != null) {
			if (fragments.containsKey(R.id.error_reload_VG))
				fragments.remove(R.id.error_reload_VG);
			fragments.put(R.id.error_reload_VG, fragment);
		}

		return fragment;
	}


	private FragmentTransaction createTransaction(final Fragment fragment, final boolean addToBackStack, @IdRes final int targetId, final boolean replace, AnimationHelper animationMixer) {
		// Uses the child fragment manager, so the target container is looked up within this
		// fragment's own view.
		final FragmentManager morFragmentManager = getChildFragmentManager();
		final FragmentTransaction transaction = morFragmentManager.beginTransaction();

		// An explicit helper applies its animations and tags the fragment now in the target with
		// its animation id so that fragment's children can follow it out.
		if (animationMixer != null) {
			animationMixer.applyTo(transaction, fragment);
			Fragment pendingFragment = morFragmentManager.findFragmentById(targetId);
			if (pendingFragment != null && pendingFragment instanceof BaseFragment2) {
				((BaseFragment2) pendingFragment).animationStyle = animationMixer.animationId();
			}
		}
		else
		{
			// Without a helper, an animation stored in this fragment's arguments is used for all
			// four enter, exit, pop-enter and pop-exit slots.
			final long animStyle = AnimationHelper.fromArguments(getArguments()).animationId();
			if(animStyle != 0L)
			{
				final int animationResId = AnimationHelper.toAnimationRes(animStyle);
				transaction.setCustomAnimations(animationResId, animationResId, animationResId, animationResId);
			}
		}

		// Falls back to add if replace throws.
		try {
			transaction.replace(targetId, fragment);
		}catch(Exception e){
			transaction.add(targetId, fragment);
		}
		if(addToBackStack)
			transaction.addToBackStack(null);
		
		return transaction;
	}


	/**
	 * This and the callbacks below only forward to the delegate.
	 */
	@Override
	public final void onPage(final WebServiceRequest request, final int page) {
		this.delegate.onPage(request, page);
	}

	@Override
	public final void onProgress(final WebServiceRequest request, final int currentProgress, final int length) {
		this.delegate.onProgress(request, currentProgress, length);
	}

	/**
	 * Called when a file is received
	 * 
	 * @param file
	 *            The file that has been downloaded
	 */
	@Override
	public void onFileSaved(final WebServiceRequest request, final File file, final String mime) {
		this.delegate.onFileSaved(request, file, mime);
	}

	@Override
	public void onError(final WebServiceException webServiceException, @Nullable final WebServiceRequest request) {
		this.delegate.onError(webServiceException, request);
	}

	@Override
	public void onStart2(final WebServiceRequest request) {
		this.delegate.onStart2(request);
	}

	@Override
	public void onComplete(final WebServiceRequest request) {
		this.delegate.onComplete(request);
	}




	@CallSuper
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inflation is skipped when the resource equals BaseActivity.noMenuResId.
		int menuResource=selector.fragment.getMenuResource();
		if(menuResource != BaseActivity.noMenuResId)
			inflater.inflate(menuResource, menu);

		// remove duplicate items
		final Collection<Integer> keys = new ArrayList<Integer>();
		final List<Integer> duplicates = new ArrayList<Integer>();
		// Each id seen a second time is collected; for ids 5, 7, 5 the keys are 5 and 7,
		// duplicates holds one 5, and removeItem(5) runs once.
		for (int i = 0; i < menu.size(); i++) {
			final int key = menu.getItem(i).getItemId();
			if (keys.contains(key)) {
				duplicates.add(key);
			} else {
				keys.add(key);
			}
		}
		for (final Integer menuItemId : duplicates) {
			menu.removeItem(menuItemId);
		}

		final Selector.OptionsMenu charMixer = selector.subMenu;
		if (charMixer != null) {
			// The option items under this submenu get ids 0, 1, 2 and so on by position, which
			// onOptionsItemSelected checks.
			final SubMenu submenu = menu.addSubMenu(Menu.NONE, Menu.NONE, 1, charMixer.title == null ? "" : charMixer.title);
			if (charMixer.title != null)
				submenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			else
				submenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			int i = 0;
			for (final KeyValuePair keyValuePair : charMixer.options) {
				submenu.addSubMenu(Menu.NONE, i++, 0, keyValuePair.key);
			}
			// An iconRes of -1 means no icon.
			if (charMixer.iconRes != -1) {
				submenu.getItem().setIcon(charMixer.iconRes);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		boolean case3 = false;
		final Selector.OptionsMenu charMixer = selector.subMenu;
		if (charMixer != null) {
			int i = 0;
			for (final KeyValuePair keyValuePair : charMixer.options) {
				// Both id and title must match, since other menu items can share small ids; an
				// item with id 1 whose title equals options[1].key is consumed and returns true.
				if (item.getItemId() == i++)
					if (item.getTitle().equals(keyValuePair.key)) {
						case3 = true;
						break;
					}
			}
		}

		if (case3) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}







	public MessageDialogFragment createMessage(final CharSequence text) {
		return this.delegate.createMessageDialog(text);
	}
	public void setMessage(final CharSequence dialog) {
		// The new dialog's callback is bound to the same delegate.
		this.delegate.createMessageDialog(dialog).callback = new DialogHelperCallback(delegate);
	}

	public ConfirmDialogFragment createMessageWithListener(final CharSequence text, final DialogActionListener actionListener) {
		return this.delegate.createChoiceDialog(text, actionListener);
	}





	@Override
	public void onAttached(final Object context) {
		this.delegate.onAttached(context);
	}

	@Override
	public void onDetached(final Object context) {
		this.delegate.onDetached(context);
	}


	/**
	 * Default meaning no menu; onCreateOptionsMenu reads this through selector.fragment.
	 */
	public int getMenuResource() {
		return BaseActivity.noMenuResId;
	}







	/**
	 * Returns the activity container view group, or null if it is not available
	 */
	public final ViewGroup getActivityContainer() {
		// Returns the activity_vg view inside the window content, or null when there is no
		// activity or no content view.
		if(selector.fragment.getActivity()!=null && ((BaseActivity)selector.fragment.getActivity()).getWindow().getDecorView().findViewById(android.R.id.content) != null)
			return (ViewGroup) ((BaseActivity)selector.fragment.getActivity()).getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.activity_vg);
		else
			return null;
	}

	/**
	 * Child fragments by container id, filled by replaceFragment and walked by isChildHandling.
	 */
	private final HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();


	public <T extends SingletonBase> T getPreferences() throws NullPreferencesException {
		// Throws when detached, since the preferences come from the host activity.
		if(selector.fragment.getActivity()==null)
			throw new NullPreferencesException();
		return ((BaseActivity)selector.fragment.getActivity()).getPreferences();
	}
	

	@Override
	public void startActivity(final Intent intent, final Bundle options) {
		// Below Android M, runtime permission checks do not apply, so the intent starts unchanged.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			super.startActivity(intent, options);
			return;
		}

		final ArrayList<PermissionRequestInfo> permissions = IntentResolver.findMissingPermissions(getContext(), intent);
		if(permissions == null || permissions.isEmpty()) {
			super.startActivity(intent, options);
			return;
		}

		// Only when permissions are missing is the intent flagged and wrapped by the subclass
		// before being started.
		intent.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
		final Pair<Intent, Bundle> wrappedIntent = wrapIntent(getContext(), intent, options, permissions);
		super.startActivity(wrappedIntent.first, wrappedIntent.second);
	}

	/**
	 * Receives a non-empty list of missing permissions and is called only on Android M or later.
	 */
	public abstract Pair<Intent, Bundle> wrapIntent(Context context, Intent intent, Bundle options, ArrayList<PermissionRequestInfo> permissions);
}
