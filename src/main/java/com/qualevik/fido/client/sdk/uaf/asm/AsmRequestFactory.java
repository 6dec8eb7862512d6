/*
 * Builds AsmRequestIntent wrappers around ASM requests of the GetInfo, Register, Authenticate and
 * Deregister types. Each plain create method delegates to its WithExtensions variant with null
 * extensions. That variant instantiates the matching request subclass, sets requestType from the
 * enum constant's toString(), and passes the request to buildRequest, which fills in the shared
 * fields. GetInfo is built on its own path, with no authenticator index, arguments or extensions.
 */
package com.qualevik.fido.client.sdk.uaf.asm;

import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.model.AuthenticateAsmRequest;
import com.qualevik.fido.client.sdk.model.AuthenticateIn;
import com.qualevik.fido.client.sdk.model.DeregisterAsmRequest;
import com.qualevik.fido.client.sdk.model.DeregisterIn;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.model.IAsmRequestArgs;
import com.qualevik.fido.client.sdk.model.RegisterAsmRequest;
import com.qualevik.fido.client.sdk.model.RegisterIn;
import com.qualevik.fido.client.sdk.model.Version;

public class AsmRequestFactory {

    /**
     * asmVersion is assigned only when a version is given, so a null version leaves the field as
     * AsmRequest initializes it. The authenticator index, arguments and extensions are never set
     * for GetInfo.
     */
    public static AsmRequestIntent createGetInfo(Version version) {
        AsmRequest request = new AsmRequest();
        request.requestType = AsmRequest.Type.GetInfo.toString();
        if (version != null) {
            request.asmVersion = version;
        }
        return new AsmRequestIntent(request);
    }
    
    /**
     * The same as the extensions variant with exts set to null.
     */
    public static AsmRequestIntent createAuthenticate(int authenticatorIndex, Version version,
            AuthenticateIn args) {
        return createAuthenticateWithExtensions(authenticatorIndex, version, args, null);
    }

    public static AsmRequestIntent createAuthenticateWithExtensions(int authenticatorIndex,
            Version version, AuthenticateIn args, Extension[] exts) {
        AsmRequest request = new AuthenticateAsmRequest();
        request.requestType = AsmRequest.Type.Authenticate.toString();
        return buildRequest(request, authenticatorIndex, version, args, exts);
    }

    public static AsmRequestIntent createDeregister(int authenticatorIndex, Version version,
            DeregisterIn args) {
        return createDeregisterWithExtensions(authenticatorIndex, version, args, null);
    }

    public static AsmRequestIntent createDeregisterWithExtensions(int authenticatorIndex,
            Version version, DeregisterIn args, Extension[] exts) {
        AsmRequest request = new DeregisterAsmRequest();
        request.requestType = AsmRequest.Type.Deregister.toString();
        return buildRequest(request, authenticatorIndex, version, args, exts);
    }

    public static AsmRequestIntent createRegister(int authenticatorIndex, Version version,
            RegisterIn args) {
        return createRegisterWithExtensions(authenticatorIndex, version, args, null);
    }

    public static AsmRequestIntent createRegisterWithExtensions(int authenticatorIndex,
            Version version, RegisterIn args, Extension[] exts) {
        AsmRequest request = new RegisterAsmRequest();
        request.requestType = AsmRequest.Type.Register.toString();
        return buildRequest(request, authenticatorIndex, version, args, exts);
    }

    /**
     * Unlike createGetInfo, this assigns asmVersion even when version is null. The int index from
     * each caller is autoboxed into the Integer parameter.
     */
    private static AsmRequestIntent buildRequest(AsmRequest request, Integer authenticatorIndex,
            Version version, IAsmRequestArgs args, Extension[] exts) {
        request.asmVersion = version;
        request.authenticatorIndex = authenticatorIndex;
        // The request subclass's setArgs receives the typed arguments through the shared
        // IAsmRequestArgs interface.
        request.setArgs(args);
        request.exts = exts;
        return new AsmRequestIntent(request);
    }

}
