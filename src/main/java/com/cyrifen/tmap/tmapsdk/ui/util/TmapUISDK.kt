/*
 * Holds the process-wide state of a navigation UI SDK and runs its startup and teardown.
 * initialize checks permissions, stores the credentials, context and listener in private fields,
 * reads saved display settings and starts a new TmapUiEngine. vsmListener's onSuccess then calls
 * startSdk, which passes the credentials and the engine's current map layer ids to
 * SDKManager.init. authListener.onComplete then marks the SDK initialized. finish undoes this,
 * releasing the fragment, engine loaders and map instance. The @JvmStatic wrappers on the outer
 * object all forward to the nested Companion object.
 */
package com.cyrifen.tmap.tmapsdk.ui.util

import a9.MapTileSource
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import app.util.PermissionChecker
import com.skt.tmap.engine.navigation.MapViewType
import com.skt.tmap.engine.navigation.SDKManager
import com.skt.tmap.engine.navigation.SDKOption
import com.skt.tmap.engine.navigation.network.AuthEventListener
import com.skt.tmap.engine.navigation.network.util.SystemInfo
import com.skt.tmap.vsm.map.VSMMap
import settings.AddressDisplayType
import settings.FontSize
import v8.EdcInitializer
import v8.NightMode
import v8.SettingsData
import navigation.view.NavigationFragment
import java.lang.ref.WeakReference

object TmapUISDK {
    /**
     * Created on the first getFragment call and set back to null by finish, so the next call after
     * finish builds a fresh NavigationFragment.
     */
    private var fragment: NavigationFragment? = null
    /**
     * Set true only in authListener.onComplete and set false at the start of finish; isInitialized
     * reports this value.
     */
    private var initialized = false
    private var clientId: String? = null
    private var apiKey: String? = null
    private var userKey: String? = null
    private var deviceKey: String? = null
    /**
     * Holds the listener passed to initialize; finish sets it back to null.
     */
    private var initializeListener: InitializeListener? = null
    private const val clientServiceName = "TmapUISDK"
    private const val clientAppVersion = "1.0.0"
    private const val clientApCode = "TMAP"
    /**
     * Passed to SDKOption as a Short in startSdk.
     */
    private const val svcType = 96

    /**
     * Holds the application context rather than the Activity; if the reference has been cleared,
     * startSdk does not call SDKManager.init.
     */
    private var contextRef: WeakReference<Context> = WeakReference(null)

    /**
     * Handed to the engine through TmapUiEngine.Callback in initialize; onSuccess moves on to the
     * second stage, startSdk.
     */
    private val vsmListener: TmapUiEngine.EngineListener =
        object : TmapUiEngine.EngineListener {
            override fun onSuccess() {
                Companion.startSdk()
            }

            override fun onError(
                code: Int,
                message: String
            ) {
                initializeListener?.onResult(code, message)
            }
        }

    /**
     * Passed to SDKManager.init in startSdk; onComplete is the only place where the SDK starts to
     * count as initialized.
     */
    private val authListener: AuthEventListener =
        object : AuthEventListener {
            override fun onComplete() {
                initialized = true
                val currentFragment = Companion.getFragment()
                // Calling getFragment here creates a fragment if none exists yet, so completion
                // always leaves a fragment with its route cleared.
                currentFragment.clearRoute()

                // Fragment에서 시작 지점 정보를 가져와 변수에 할당
                val originPair: Pair<Boolean, String> = Companion.getFragment().getStartPointName()

                val isOriginValid = originPair.first // 첫 번째 값: 유효성 여부
                val originName = originPair.second // 두 번째 값: 시작 지점 이름

                if (isOriginValid) {
                }
            }

            override fun onFailAction(
                code: Int,
                message: String,
                detail: String
            ) {
                initializeListener?.onResult(Companion.ErrorCode.ERROR_NETWORK.getCode(), message)
            }

            override fun onCancelAction() {
                initializeListener?.onResult(Companion.ErrorCode.ERROR_USER_CANCEL.getCode(), "USER CANCEL")
            }
        }

    private fun setInitializeListener(listener: InitializeListener?) {
        TmapUISDK.initializeListener = listener
    }

    @Keep
    @Synchronized
    @JvmStatic
    fun finish() {
        Companion.finish()
    }

    /**
     * Never returns null, because Companion.getFragment creates a fragment when none is stored.
     */
    @Keep
    @JvmStatic
    fun getFragment(): NavigationFragment = Companion.getFragment()

    private fun getFragmentOrNull(): NavigationFragment? = fragment

    @Keep
    @Synchronized
    @JvmStatic
    fun initialize(
        activity: Activity,
        clientId: String,
        apiKey: String,
        userKey: String,
        deviceKey: String,
        initializeListener: InitializeListener
    ) = Companion.initialize(activity, clientId, apiKey, userKey, deviceKey, initializeListener)

    @Keep
    @JvmStatic
    fun isInitialized(): Boolean = Companion.isInitialized()

    @Keep
    object Companion {
        @Keep
        @Synchronized
        fun finish() {
            // Cleared first, so isInitialized reports false while the rest of the teardown runs.
            initialized = false

            fragment?.let { fragment ->
                fragment.release()
            }

            // Engine resources are torn down only when an engine instance exists; SDKManager is
            // finalized in either case.
            val engine = TmapUiEngine.instance
            if (engine != null) {
                engine.resourceLoader?.let {
                    it.destroy()
                    engine.resourceLoader = null
                }

                engine.configurationLoader?.let {
                    it.destroy()
                    engine.configurationLoader = null
                }

                // Passing null removes every pending callback and message on the engine handler,
                // so no queued work runs after teardown.
                engine.handler.removeCallbacksAndMessages(null)
                // STATE_NONE is the value initialize tests to decide whether a new map instance
                // must be created.
                engine.state = TmapUiEngine.STATE_NONE
                engine.configurationLoader = null

                VSMMap.removeInstance()
            }
            SDKManager.getInstance().finalize()

            // With the fragment and listener dropped, a later getFragment builds a new fragment
            // and the old listener is no longer held.
            setFragment(null)
            setInitializeListener(null)
        }

        // 단말에 발급한 고객사 Client ID
        private val clientID: String?
            get() = clientId

        internal fun startSdk() {
            val context = contextRef.get()

            // Missing user and device keys are sent as empty strings, but a missing client ID or
            // API key stops the init.
            val userKey = TmapUISDK.userKey ?: ""
            val deviceKey = TmapUISDK.deviceKey ?: ""

            // All three values come from initialize; the context can also be missing if its weak
            // reference was cleared.
            if (context != null && clientID != null && apiKey != null) {
                val engine = TmapUiEngine.instance
                // 기존 엔진이 동작중인 경우 레이어 저장
                val mapLayerId = engine.mapLayerId
                val mapLinkStackId = engine.mapLinkStackId
                val mapSdiStackId = engine.mapSdiStackId

                // engine callback 해제
                engine.callback = TmapUiEngine.Callback(null, null)
                val options = SDKOption.InitOption()
                options.setClientServiceName(clientServiceName)
                options.setClientAppVersion(clientAppVersion)
                options.setSvcType(svcType.toShort())
                // The null checks above make these !! assertions hold.
                options.setClientID(Companion.clientID!!)
                options.setClientApiKey(apiKey!!)
                options.setClientApCode(clientApCode)
                options.setClientUserKey(userKey)
                options.setClientDeviceKey(deviceKey)
                // The device ID is read from the live context at this point rather than stored by
                // initialize.
                val deviceId = SystemInfo.getDeviceID(context)
                options.setClientDeviceId(deviceId)
                options.setMapViewType(MapViewType.VSM)
                options.setMapLayerId(mapLayerId)

                options.setMapLinkStackId(mapLinkStackId)
                options.setMapSdiStackId(mapSdiStackId)
                options.setMapTileSource(MapTileSource())

                // The outcome arrives through authListener and not through a return value.
                SDKManager.getInstance().init(context.applicationContext, options, authListener)
            }
        }

        @Keep fun getFragment(): NavigationFragment {
            // Creates a NavigationFragment at most once and keeps it in the outer field; later
            // calls return the same instance until finish clears it.
            val fragment = getFragmentOrNull()
            if (fragment == null) {
                setFragment(NavigationFragment())
            }
            return getFragmentOrNull()!!
        }

        @Keep
        @Synchronized
        fun initialize(
            activity: Activity,
            clientId: String,
            apiKey: String,
            userKey: String,
            deviceKey: String,
            initializeListener: InitializeListener
        ) {
            // Runs before the permission check, so it happens even when initialize then stops.
            EdcInitializer.initialize(activity)
            // 권한 체크
            val hasPermission = PermissionChecker.hasPermissions(activity)

            // Example: without permissions, the listener receives -1 and "NO PERMISSION", and
            // nothing is stored or started.
            if (!hasPermission) {
                initializeListener.onResult(ErrorCode.ERROR_PERMISSION.getCode(), "NO PERMISSION")
                return
            }

            // Stored before the engine starts because startSdk, reached later through vsmListener,
            // reads these values.
            setContextRef(WeakReference(activity.getApplicationContext()))

            setClientId(clientId)
            setApiKey(apiKey)
            setUserKey(userKey)
            setDeviceKey(deviceKey)

            setInitializeListener(initializeListener)

            val sharedPreferences = activity.getApplicationContext().getSharedPreferences("user.settings.info", Context.MODE_PRIVATE)
            val fontSizeDefaultValue = FontSize.NORMAL
            // The stored string goes to valueOf, so it must be an enum constant name, and a name
            // that matches no constant makes valueOf throw. The default is passed through
            // toString, and the ?: fallback covers a null result from getString.
            val fontSize = FontSize.valueOf(sharedPreferences.getString("feature.mapFontSize", fontSizeDefaultValue.toString()) ?: fontSizeDefaultValue.toString())

            val addressDisplayTypeDefaultValue = AddressDisplayType.ROAD
            val addressDisplayType = AddressDisplayType.valueOf(sharedPreferences.getString("feature.addressDisplayType", addressDisplayTypeDefaultValue.toString()) ?: addressDisplayTypeDefaultValue.toString())

            val nightModeDefaultValue = NightMode.AUTO
            val nightMode = NightMode.valueOf(sharedPreferences.getString("feature.useMapNightMode", nightModeDefaultValue.toString()) ?: nightModeDefaultValue.toString())

            // These boolean settings default to true when the key is absent.
            val isUseScaleMap = sharedPreferences.getBoolean("feature.useScaleMap", true)

            val trafficInfoDisplayAlways = sharedPreferences.getBoolean("feature.trafficInfoDisplayAlways", true)
            val closedPopupState = sharedPreferences.getBoolean("set_closed_popup_state", true)

            SettingsData(fontSize, addressDisplayType, nightMode, isUseScaleMap, trafficInfoDisplayAlways, closedPopupState)

            // The new engine replaces any previous instance before its state is checked.
            val engine = TmapUiEngine(activity)
            TmapUiEngine.instance = engine
            // The loading and started states end initialize here, before the callback is set or the
            // engine is started.
            if (engine.state == TmapUiEngine.STATE_LOADING_RESOURCES || engine.state == TmapUiEngine.STATE_LOADING_CONFIGURATION || engine.state == TmapUiEngine.STATE_STARTED) {
                // error return
                return
            }
            engine.callback = TmapUiEngine.Callback(activity, vsmListener)
            // In STATE_NONE a map instance is created from the engine's mapContext; any other
            // state is reset to STATE_NONE instead.
            if (TmapUiEngine.instance.state == TmapUiEngine.STATE_NONE) {
                // 맵 없다면 engine 시작
                VSMMap.createInstance(TmapUiEngine.instance.mapContext)
            } else {
                TmapUiEngine.instance.state = TmapUiEngine.STATE_NONE
            }
            // After start, work continues only through the callback set above.
            TmapUiEngine.instance.start()
        }

        @Keep
        fun isInitialized(): Boolean = isReady()

        // Negative codes delivered through InitializeListener.onResult: initialize sends
        // ERROR_PERMISSION, and the engine and authentication listeners send their failures.
        enum class ErrorCode(
            private val code: Int
        ) {
            ERROR_PERMISSION(-1), // 앱 권한 체크
            ERROR_USER_CANCEL(-2), // 엔진 Auth 호출 중 사용자 취소
            ERROR_NETWORK(-3), // 네트워크 관련 처리
            ERROR_VSM_INIT_FAIL(-4), // VSM 초기화 실패
            ERROR_NEED_TO_CHECK_LOCATION_STATUS(-5), // 위치 서비스 사용량 체크
            ERROR_NEED_TO_INIT_PARAMETER(-6), // 초기화시 필요한 파라미터 세팅
            ERROR_ABNORMAL_CONDITION(-7); // 비 정상적 상황

            // get int value
            fun getCode(): Int = code
        }
    }

    private fun isReady(): Boolean = initialized

    private fun setClientId(clientId: String?) {
        TmapUISDK.clientId = clientId
    }

    private fun setApiKey(apiKey: String?) {
        TmapUISDK.apiKey = apiKey
    }

    private fun setUserKey(userKey: String?) {
        TmapUISDK.userKey = userKey
    }

    private fun setDeviceKey(deviceKey: String?) {
        TmapUISDK.deviceKey = deviceKey
    }

    private fun setContextRef(contextRef: WeakReference<Context>) {
        TmapUISDK.contextRef = contextRef
    }

    /**
     * The only writer of the fragment field; used by getFragment and finish.
     */
    private fun setFragment(fragment: NavigationFragment?) {
        TmapUISDK.fragment = fragment
    }

    @Keep @JvmField val observableRouteData = MutableLiveData<Any>()

    @Keep @JvmField val observableEDCData = MutableLiveData<Bundle>()

    /**
     * Receives a code and a message; the code is an ErrorCode value, as in the permission failure.
     */
    interface InitializeListener {
        fun onResult(
            code: Int,
            message: String?
        )
    }
}
