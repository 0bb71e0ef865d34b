package com.e_i.bad.controls;

/**
 * Entry point of the Lyf Pay OAuth permission redirect: it forwards whatever its path (see
 * DeepLinkActivity).
 */
public class LyfPayOAuthPermissionActivity extends DeepLinkActivity {
}
