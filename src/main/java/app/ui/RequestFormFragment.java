/*
 * Builds a form that sends a request to a typed root URL plus endpoint, with a connection mode, an
 * HTTP method, a live preview of the combined address and optional username, password and digipass
 * fields. onViewReady adds the fields, then either fills them from a SpidRequestConfig found in
 * the arguments and sends at once, or restores the last saved inputs from PreferenceStore.
 * onSubmit checks the credentials and then either starts a login through performRequest or calls
 * sendRequest directly; onUserData, on receiving a UserAccount, stores the session and then sends.
 * sendRequest builds a LinkItem from the form, or from the pending deeplink config, and passes it
 * to LinkDispatcher.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RequestFormFragment extends BaseFormFragment implements FormListener, IdeListener
{

	protected TextFieldHolder usernameField = null;
	protected TextFieldHolder passwordField = null;
	protected TextFieldHolder digipassField = null;
	protected TextFieldHolder endpointField = null;
	protected TextFieldHolder rootUrlField = null;
	protected CheckBoxField authSwitch = null;
	private SpinnerField<ConnectionMode> modeSpinner = null;
	protected SpinnerField<WebServiceRequest.HttpMethod> httpMethodSpinner = null;
	private final ArrayList<WebServiceRequest.HttpMethod> httpMethods = new ArrayList<>();
	/**
	 * Set to RELATIVE in onViewReady before any pick, so onSubmit and sendRequest always have a
	 * value; after that the mode spinner updates it.
	 */
	ConnectionMode connectionMode;
	/**
	 * Each mode carries a display label, the LinkItem.LinkType used when sending, and whether the
	 * credential fields and the method spinner apply. Both constants use LinkType.RELATIVE and
	 * allow the method choice; only RELATIVE allows authentication.
	 */
	public enum ConnectionMode
	{
		RELATIVE(R.string.relative_mode, LinkItem.LinkType.RELATIVE, true, true),
		LOCAL(R.string.local_mode, LinkItem.LinkType.RELATIVE, false, true);

		private String detail;
		private LinkItem.LinkType type;
		boolean canUseAuth;
		boolean canChooseHTTPMethod;

		ConnectionMode(int id, LinkItem.LinkType type, boolean withAuthAllowed, boolean withHttpMethodChoice) {
			canUseAuth = withAuthAllowed;
			canChooseHTTPMethod = withHttpMethodChoice;
			// The label is read from AppContext.instance when the enum class initializes, so that
			// instance must exist before ConnectionMode is first used.
			detail = AppContext.instance.getString(id);
			this.type = type;
		}

		@Override
		public final String toString() {
			// This localized label is what the spinner shows and what sendRequest saves as
			// LAST_MODE, so restoreLastInputs matches modes by this text.
			return detail;
		}
	}
	protected GenericSimpleItem previewField;
	/**
	 * Defaults to POST, which is index 0 of httpMethods.
	 */
	WebServiceRequest.HttpMethod httpMethod = WebServiceRequest.HttpMethod.POST;
    /**
     * Set only by fillFromRequest, for a deeplink request; sendRequest clears it after
     * dispatching.
     */
    private SpidRequestConfig pendingRequest = null;


    /**
     * Puts the config in the arguments, which makes onViewReady take the deeplink path instead of
     * restoring saved inputs.
     */
    public static RequestFormFragment newInstance(SpidRequestConfig spidRequestConfig) {
    	RequestFormFragment requestFormFragment = new RequestFormFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SpidRequestConfig.SPID_DEV_REQUEST_OBJECT, spidRequestConfig);
        requestFormFragment.setArguments(bundle);
        return requestFormFragment;
    }

    /**
     * Has no arguments, so onViewReady restores the last saved inputs.
     */
    public static RequestFormFragment create() {
    	return new RequestFormFragment();
    }

	@Override
	public final void onViewReady(View view, Bundle savedInstanceState) {
		super.onViewReady(view, savedInstanceState);
		connectionMode = ConnectionMode.RELATIVE;
		ArrayList<ConnectionMode> modes = new ArrayList<>();
		for(ConnectionMode mode : ConnectionMode.values()) {
			modes.add(mode);
		}
		// Falls back to the application's resources when the fragment has no activity; every label
		// below repeats this fallback.
		Resources res = getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources();
		// The listener reads rootUrlField, endpointField, previewField, authSwitch and the
		// credential fields, which are all assigned later in this method, so it relies on picks
		// arriving only after they exist.
		modeSpinner = addSpinner(res.getString(R.string.connection_mode), modes, new SpinnerField.SelectionListener() {
			@Override
			public final void onItemPicked(Object item) {
				connectionMode = (ConnectionMode) item;
				// No separator is added: root "a/" and endpoint "b" preview as "a/b".
				String realUrl = rootUrlField.getText() + endpointField.getText();
				previewField.setTitle(new StringFormatter(AppContext.instance.getText(R.string.real_url)).format(getActivity() != null ? getActivity().getResources().getString(R.string.real_url_key) :
						AppContext.instance.getResources().getString(R.string.real_url_key), realUrl).toString());
				// In demo mode the authentication controls keep the state onViewReady gave them.
				// Otherwise the credential fields show only when the mode allows authentication
				// and the box is checked, and the box shows only when the mode allows it.
				if(!CurrentSession.isDemoMode()) {
					boolean usernameVisible = connectionMode.canUseAuth && authSwitch.checkBox.isChecked();
					if (usernameVisible)
						usernameField.itemView.setVisibility(View.VISIBLE);
					else
						usernameField.itemView.setVisibility(View.GONE);
					boolean passwordVisible = connectionMode.canUseAuth && authSwitch.checkBox.isChecked();
					if (passwordVisible)
						passwordField.itemView.setVisibility(View.VISIBLE);
					else
						passwordField.itemView.setVisibility(View.GONE);
					if (passwordVisible)
						digipassField.itemView.setVisibility(View.VISIBLE);
					else
						digipassField.itemView.setVisibility(View.GONE);
					if (connectionMode.canUseAuth) {
						authSwitch.itemView.setVisibility(View.VISIBLE);
					} else {
						authSwitch.itemView.setVisibility(View.GONE);
					}
				}

				// Both modes shown allow the method choice, so with them the spinner is always
				// shown.
				if (connectionMode.canChooseHTTPMethod) {
					httpMethodSpinner.itemView.setVisibility(View.VISIBLE);
				}
				else {
					httpMethodSpinner.itemView.setVisibility(View.GONE);
				}
				rootUrlField.itemView.setVisibility(View.VISIBLE);
			}
		});

		rootUrlField = addPlainField(getActivity() != null ? getActivity().getResources().getString(R.string.root_url) :
				AppContext.instance.getResources().getString(R.string.root_url));
		TextFieldHolder rootUrlInput = rootUrlField;
		// The non-empty length check is created once with arguments (1, -1) and kept in
		// FieldRules, so both URL fields share one instance.
		if (FieldRules.notEmpty == null) {
			FieldRules.notEmpty = new LengthValidator2(1, -1);
		}
		ErrorCodeValidator rootUrlLengthValidator = FieldRules.notEmpty;
		(getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(R.string.error_bad_url_format);
		rootUrlInput.items.add(new ChainedValidator(rootUrlLengthValidator, new AppVersion((byte) 0)));
		rootUrlField.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		// Only afterTextChanged does work: each edit redraws the preview from the current root and
		// endpoint text.
		rootUrlField.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String realUrl = rootUrlField.getText() + endpointField.getText();
				previewField.setTitle(new StringFormatter(AppContext.instance.getText(R.string.real_url)).format(getActivity() !=null ? getActivity().getResources().getString(R.string.real_url_key) :
						AppContext.instance.getResources().getString(R.string.real_url_key), realUrl).toString());
			}
		});
		
		endpointField = addPlainField(getActivity() !=null ? getActivity().getResources().getString(R.string.request_url) :
				AppContext.instance.getResources().getString(R.string.request_url));
		TextFieldHolder endpointInput = endpointField;
		if (FieldRules.notEmpty == null) {
			FieldRules.notEmpty = new LengthValidator2(1, -1);
		}
		ErrorCodeValidator endpointLengthValidator = FieldRules.notEmpty;
		(getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(R.string.error_bad_url_format);
		endpointInput.items.add(new ChainedValidator(endpointLengthValidator, new AppVersion((byte) 0)));
		endpointField.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		
		// Mirrors the root URL watcher, so edits to either field refresh the same preview.
		endpointField.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String realUrl = rootUrlField.getText() + endpointField.getText();
				previewField.setTitle(new StringFormatter(AppContext.instance.getText(R.string.real_url)).format(getActivity() !=null ? getActivity().getResources().getString(R.string.real_url_key) :
						AppContext.instance.getResources().getString(R.string.real_url_key), realUrl).toString());
			}
		});
		
		String realUrl = "";
		// The preview starts with an empty address. The watchers read previewField, so no text may
		// be set on the URL fields before this assignment.
		previewField = (GenericSimpleItem) addItem(new GenericSimpleItem(new StringFormatter(AppContext.instance.getText(R.string.real_url)).format(getActivity() !=null ? getActivity().getResources().getString(R.string.real_url_key) :
				AppContext.instance.getResources().getString(R.string.real_url_key),realUrl ).toString()));
		// POST is added first, so it is index 0, which selectHttpMethod uses as its fallback.
		httpMethods.add(WebServiceRequest.HttpMethod.POST);
		httpMethods.add(WebServiceRequest.HttpMethod.GET);
		httpMethodSpinner = addSpinner(getActivity() !=null ? getActivity().getResources().getString(R.string.request_url_method_label) :
				AppContext.instance.getResources().getString(R.string.request_url_method_label), httpMethods, new SpinnerField.SelectionListener() {
			@Override
			public final void onItemPicked(Object item) {
				httpMethod = (WebServiceRequest.HttpMethod) item;
			}
		});
		httpMethodSpinner.spinner.setSelection(httpMethods.indexOf(httpMethod));
		// Stays true only if reading the stored flag throws; otherwise the stored value decides,
		// with false passed as the fallback.
		boolean useAuth = true;
		try {
			useAuth = ((Boolean)PreferenceStore.getValue("com.e_i.bad.USE_AUTH",TypeToken.get(Boolean.class), false));
		}catch(Exception e1) {
			// keeps the default when the stored value can't be read
		}
		authSwitch = addCheckBox(getActivity()!=null ? getActivity().getResources().getString(R.string.authenticate) :
				AppContext.instance.getResources().getString(R.string.authenticate), useAuth);
		boolean demo = CurrentSession.isDemoMode();
		// The box is unchecked before its listener is attached further down, so no listener runs
		// here. useAuth is therefore cleared by hand so that the credential fields start hidden.
		if(demo) {
			
			authSwitch.itemView.setVisibility(View.GONE);
			authSwitch.checkBox.setChecked(false);
			useAuth = false;
		}
		usernameField = addLoginField(getActivity() != null ? getActivity().getResources().getString(R.string.login_label) :
				AppContext.instance.getResources().getString(R.string.login_label));
		passwordField = addPasswordField(getActivity() != null ? getActivity().getResources().getString(R.string.password_label) :
	    	    AppContext.instance.getResources().getString(R.string.password_label));
		digipassField = addPasswordField(getActivity() != null ? getActivity().getResources().getString(R.string.dipass_label) :
				AppContext.instance.getResources().getString(R.string.dipass_label));
		if(useAuth)
			usernameField.itemView.setVisibility(View.VISIBLE);
		else
			usernameField.itemView.setVisibility(View.GONE);
		if(useAuth)
			passwordField.itemView.setVisibility(View.VISIBLE);
		else
			passwordField.itemView.setVisibility(View.GONE);
		if(useAuth)
			digipassField.itemView.setVisibility(View.VISIBLE);
		else
			digipassField.itemView.setVisibility(View.GONE);
		
		// Shows or hides all three credential fields together, whatever the connection mode.
		authSwitch.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					usernameField.itemView.setVisibility(View.VISIBLE);
				else
					usernameField.itemView.setVisibility(View.GONE);
				if(isChecked)
					passwordField.itemView.setVisibility(View.VISIBLE);
				else
					passwordField.itemView.setVisibility(View.GONE);
				if(isChecked)
					digipassField.itemView.setVisibility(View.VISIBLE);
				else
					digipassField.itemView.setVisibility(View.GONE);
			}
		});
		addButtons(R.layout.re_element_formitem_button_holder,R.layout.re_element_formitem_button_cancel,R.id.lisa_button,
				getActivity()!=null ? getActivity().getResources().getString(R.string.login_button_label) :
						AppContext.instance.getResources().getString(R.string.login_button_label),
				getActivity()!=null ? getActivity().getResources().getString(R.string.submit_button_label) :
						AppContext.instance.getResources().getString(R.string.submit_button_label),
				getActivity()!=null ? getActivity().getResources().getString(R.string.cancel_button_label) :
						AppContext.instance.getResources().getString(R.string.cancel_button_label));
		// Filling runs only after every field exists, since it sets text on the URL and credential
		// fields, and the URL watchers read previewField and endpointField.
		if(getArguments()!=null && getArguments().getSerializable(SpidRequestConfig.SPID_DEV_REQUEST_OBJECT)!= null) {
			fillFromRequest();
		}
		else {
			restoreLastInputs();
		}
	}

	/**
	 * Takes the deeplink config from the arguments, which onViewReady has checked are non-null. It
	 * stores the config's cookie and root URL in PreferenceStore, copies its values into the form
	 * and sends at once.
	 */
	private void fillFromRequest() {
        pendingRequest = (SpidRequestConfig) getArguments().getSerializable(SpidRequestConfig.SPID_DEV_REQUEST_OBJECT);
		SpidSession.INSTANCE.setFromDeeplink(true);
		PreferenceStore.setValue("com.e_i.bad.ADDITIONAL_DEEPLINK_COOKIE", pendingRequest.getCookie());
		PreferenceStore.setValue("com.e_i.bad.ROOT_DEEPLINK_URL", pendingRequest.getRootUrl());
		rootUrlField.setText(pendingRequest.getRootUrl());
		endpointField.setText(pendingRequest.getEndpoint());
		selectHttpMethod(pendingRequest.getMethod().name());
		// Forcing the box to false first makes the later setChecked(true) a real change, so the
		// listener always reveals the filled credentials; when identification is skipped, the box
		// stays unchecked.
		authSwitch.itemView.setVisibility(View.VISIBLE);
		authSwitch.checkBox.setChecked(false);
		if(!pendingRequest.skipIdent()) {
			usernameField.setText(pendingRequest.getUsername());
            passwordField.setText(pendingRequest.getPassword());
            digipassField.setText(pendingRequest.getDigipass());
            authSwitch.checkBox.setChecked(true);
		}
		// Without identification the link is sent directly. Otherwise a login runs with a null
		// endpoint, and pendingRequest stays set so that onUserData does not store these
		// credentials.
		if(pendingRequest.skipIdent())
			sendRequest();
		else
		    performRequest(null, pendingRequest.getUsername(), pendingRequest.getPassword(), pendingRequest.getDigipass());
	}

	private void restoreLastInputs() {
		// Username, password and endpoint are restored only from non-empty saved values; otherwise
		// those fields keep their current text.
		rootUrlField.setText((String)PreferenceStore.getValue("com.e_i.bad.ROOT_URL", TypeToken.get(String.class), null));
		String username = (String)PreferenceStore.getValue("com.e_i.bad.USERNAME",TypeToken.get(String.class),null);
		if(!TextUtils.isEmpty(username))
			usernameField.setText(username);
		String password = (String)PreferenceStore.getValue("com.e_i.bad.PASSWORD", TypeToken.get(String.class), null);
		if(!TextUtils.isEmpty(password))
			passwordField.setText(password);
		String lastUrl = (String)PreferenceStore.getValue("com.e_i.bad.LAST_URL", TypeToken.get(String.class), null);
		if(lastUrl!= null && lastUrl.length() !=0)
			endpointField.setText(lastUrl);
		
		// Index 0, RELATIVE, is kept when no mode was saved or the saved label matches none, for
		// example after the labels change language.
		int i = 0;
		String modeStr = (String)PreferenceStore.getValue("com.e_i.bad.LAST_MODE", TypeToken.get(String.class), null);
		if(!TextUtils.isEmpty(modeStr)) {
			for(int j=0;j < ConnectionMode.values().length;j++) {
				if(ConnectionMode.values()[j].toString().equals(modeStr)) {
					i = j;
				}
			}
		}
		modeSpinner.spinner.setSelection(i);

		String httpMethodStr = (String)PreferenceStore.getValue("com.e_i.bad.LAST_HTTP_METHOD", TypeToken.get(String.class), null);
		selectHttpMethod(httpMethodStr);
	}

	/**
	 * Selects the spinner entry whose toString equals value; a null, empty or unmatched value
	 * selects index 0, which is POST.
	 */
	private void selectHttpMethod(String value) {
		int i = 0;
		if(!TextUtils.isEmpty(value)) {
			for(WebServiceRequest.HttpMethod method : WebServiceRequest.HttpMethod.values()) {
				if(method.toString().equals(value))
					i = httpMethods.indexOf(method);
			}
		}
		httpMethodSpinner.spinner.setSelection(i);
	}

	@Override
	public final void onSubmit() {
		// Because && binds tighter than ||, this rejects the form when authentication applies and
		// either both password and digipass are blank or the username is null or blank. A digipass
		// alone therefore satisfies the password part.
		if(connectionMode.canUseAuth &&
				authSwitch.checkBox.isChecked() &&
				((passwordField.getText() == null || passwordField.getText().trim().length() == 0) &&
						(TextUtils.isEmpty(digipassField.getText())) || usernameField.getText() == null || usernameField.getText().trim().length() == 0)) {
			createMessage((CharSequence) (getActivity()!=null ? getActivity().getResources().getString(R.string.error_empty_credentials) :
					AppContext.instance.getResources().getString(R.string.error_empty_credentials)));
			return;
		}
		else {
			// The current session is dropped unless the host intent carries EXTRA_KEEP_SESSION as
			// true; with no activity, nothing is dropped.
			if(getActivity() !=null && !getActivity().getIntent().getBooleanExtra("EXTRA_KEEP_SESSION", false))
			    SessionManager.disconnectSession();
			PreferenceStore.setValue("com.e_i.bad.ROOT_URL", rootUrlField.getText());
			// the login (CustomUrlRequest, at CurrentSession.baseUrl) goes to the typed root too
			PreferenceStore.setValue("com.e_i.bad.OVERRIDE_ROOT_URL", rootUrlField.getText());
			if(connectionMode.canUseAuth && authSwitch.checkBox.isChecked()){
				// A stored empty custom auth URL is treated like an unset one and passed on as
				// null.
				String endpoint = (String) PreferenceStore.getValue("com.e_i.bad.CUSTOM_AUTH_URL", TypeToken.get(String.class), null);
				if("".equals(endpoint)) {
					endpoint = null;
				}
				performRequest(endpoint, usernameField.getText(), passwordField.getText(),digipassField.getText());
			}
			else {
				sendRequest();
			}

		}
	}

	@Override
	public final void onAction(FieldAction action) {
		// CANCEL only shows a message, MODIFY opens InsuranceAuthSettingsFragment in the host
		// activity, and other actions do nothing.
		if(action == FieldAction.CANCEL) {
			createMessage((CharSequence) (getActivity() !=null ? getActivity().getResources().getString(R.string.request_info_cancelled) :
					AppContext.instance.getResources().getString(R.string.request_info_cancelled)));
		}
		else if(action == FieldAction.MODIFY) {
			BaseActivity activity = getHostActivity();
			activity.showFragment(Fragment.instantiate(activity,InsuranceAuthSettingsFragment.class.getName()),true,null);
		}
	}

	@Override
	public final int getLayoutId() { return R.layout.legacy_holder_form_default; }

	/**
	 * Picks the login address from string resources by which values are present: no tan gives the
	 * basic URL, a tan without a password gives the digipass URL, and a tan with a password gives
	 * the iezid URL.
	 */
	private void performRequest(String endpoint ,String login, String password, String tan) {
		String url = null;
		if(TextUtils.isEmpty(tan)) {
			url = getActivity() !=null ? getActivity().getResources().getString(R.string.web_service_predefined_basic_url) :
					AppContext.instance.getResources().getString(R.string.web_service_predefined_basic_url);
		} else {
			url = TextUtils.isEmpty(password) ? (getActivity() !=null ? getActivity().getResources().getString(R.string.web_service_predefined_digipass_url) :
					AppContext.instance.getResources().getString(R.string.web_service_predefined_digipass_url)) : (getActivity() !=null ? getActivity().getResources().getString(R.string.web_service_predefined_iezid_url) :
					AppContext.instance.getResources().getString(R.string.web_service_predefined_iezid_url));
		}

		String version = AppVersion.getVersionName(getActivity());
		(getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(R.string.web_service_key1);
        // The request receives the app version name and this fragment as its listener, and is
        // registered under id 35.
        CustomUrlRequest request  = new CustomUrlRequest(endpoint, url, login, password, version, tan, this);
		registerWithId(request, 35);
	}

    /**
     * With no pending deeplink, saves the endpoint, mode label, auth flag, root URL and method so
     * that restoreLastInputs can refill them, then builds a LinkItem from the endpoint and the
     * mode's link type. Otherwise the deeplink config supplies the link.
     */
    private void sendRequest() {
		LinkItem linkItem = null;
        if(pendingRequest == null) {
			PreferenceStore.setValue("com.e_i.bad.LAST_URL", endpointField.getText());
			PreferenceStore.setValue("com.e_i.bad.LAST_MODE", connectionMode.toString());
			PreferenceStore.setValue("com.e_i.bad.USE_AUTH", authSwitch.checkBox.isChecked());
			PreferenceStore.setValue("com.e_i.bad.ROOT_URL",rootUrlField.getText());
			PreferenceStore.setValue("com.e_i.bad.LAST_HTTP_METHOD", httpMethod.toString());
			String overrideRoot = rootUrlField.getText();
			Context context = getActivity() != null ? getActivity() : AppContext.instance;
			LanguagePreferences.init();
			NavigationHost host = new NavigationHost();
			PreferenceStore.setValue("com.e_i.bad.OVERRIDE_ROOT_URL", overrideRoot);
			String request = endpointField.getText();
			LinkItem item = new LinkItem(request, connectionMode.type);
			// The chosen method is applied only when the mode allows it.
			if (connectionMode.canChooseHTTPMethod) {
				item.setMethod(httpMethod);
			}
			linkItem = item;
		}
		else {
			linkItem = pendingRequest.toSpidLink();
		}
		LinkDispatcher.dispatchLink(linkItem, this);
		// Cleared after dispatch, so later submits use the form fields and onUserData stores typed
		// credentials again.
		pendingRequest = null;
	}

	@Override
	public final void onUserData(UserAccount account) {
		if(pendingRequest == null) // not to override with the request from deeplink url
		{
			PreferenceStore.setValue("com.e_i.bad.USERNAME", usernameField.getText());
			PreferenceStore.setValue("com.e_i.bad.PASSWORD", passwordField.getText() );
		}
		// The session is set and its timeout started before sending, so the link goes out under
		// the new account.
		CurrentSession.setSession(account);
		SessionManager.startTimeout();
		sendRequest();
	}
	
}
