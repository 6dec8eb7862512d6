/*
 * Represents an authenticator-specific module (ASM) reached through an Android intent, identified
 * by the resolved activity. It keeps the ResolveInfo and the ASM's advertised authenticator infos.
 * Its factory overrides return UAF ASM handlers for registration, authentication and
 * deregistration, and it reports the intent-interface authenticator type.
 */
package com.qualevik.fido.client.sdk.authenticators;

import android.content.pm.ResolveInfo;

import com.qualevik.fido.client.sdk.auth.AsmAuthenticationHandler;
import com.qualevik.fido.client.sdk.dereg.DeregistrationHandler;
import com.qualevik.fido.client.sdk.model.AsmAuthenticatorInfo;
import com.qualevik.fido.client.sdk.reg.UafAsmRegistration;

public class IntentAsmAuthenticator extends AuthenticatorManagerBase<AuthResult> {
	
	private ResolveInfo resolveInfo;
	private AsmAuthenticatorInfo[] asmAuthenticatorInfos;
	private String componentId;
	
	/**
	 * resolveInfo must be non-null with a populated activityInfo, because the id is derived here
	 * and never recomputed.
	 */
	IntentAsmAuthenticator(AsmAuthenticatorInfo[] asmAuthenticatorInfos, ResolveInfo resolveInfo) {
		this.asmAuthenticatorInfos = asmAuthenticatorInfos;
		this.resolveInfo = resolveInfo;
		// The id joins the package name and the activity class name with a single separator
		// character. This gives one distinct id per exported activity, even when a package
		// declares several.
		this.componentId = resolveInfo.activityInfo.packageName + new String(new char[] {(char) (0xfffff6ad ^ 0xfffff681)}).intern() + resolveInfo.activityInfo.name;
	}
	
	@Override
	protected RegistrationOperation createRegistrationOperation() {
		return new UafAsmRegistration();
	}
	
	@Override
	protected AuthenticationOperation createAuthenticationOperation() {
		return new AsmAuthenticationHandler();
	}
	
	@Override
	public AuthenticatorEntry.AuthenticatorType getType() {
		return AuthenticatorEntry.AuthenticatorType.AsmWithIntentInterface;
	}
	
	@Override
	public String getId() {
		return componentId;
	}
	@Override
	protected DeregistrationOperation createDeregistrationOperation() {
		return new DeregistrationHandler();
	}
	
	/**
	 * Linear search that returns the first info whose aaid equals the argument, or null when none
	 * matches. A null argument also yields null. An info with a null aaid field would throw.
	 */
	public AsmAuthenticatorInfo findInfoByAaid(String aaid) {
		for (AsmAuthenticatorInfo aai : asmAuthenticatorInfos) {
			if (aai.aaid.equals(aaid)) {
				return aai;
			}
		}
		return null;
	}
	
	public ResolveInfo getResolveInfo() {
		return resolveInfo;
	}
}
