/*
 * Turns the phone's cell-tower records into a flat value type, and keeps at most one
 * signal-strength listener registered through this manager. getAllCellInfo checks location
 * permission (fine from Android 10, coarse before), reads TelephonyManager.allCellInfo and wraps
 * each record in CellInfo. The CellInfo constructor picks the identity and signal fields according
 * to the record's radio subclass, and toMap turns the result into string pairs. setListener and
 * removeListener share lastListener, so each new listener replaces the previous one.
 */
package com.skt.tmap.engine.navigation.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log

import com.google.gson.Gson

import java.util.Objects

class TmapCellInfoManager(private val context: Context) {
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private var lastListener: PhoneStateListener? = null

    /**
     * Built once from a platform record, then read through its fields or toMap. A null record
     * leaves every default in place: type ETC, empty identifiers, strength 0, not registered and a
     * null info.
     */
    class CellInfo(cellInfo: android.telephony.CellInfo?) {
        enum class CellType {
            GSM,
            CDMA,
            LTE,
            WCDMA,
            _5G,
            ETC
        }


        var gson: Gson = Gson()

        var info: android.telephony.CellInfo? = null
        var type = CellType.ETC
        var pci = ""
        var tac = ""
        var fcn = ""
        var strength = 0
        var isRegistered = false
        /**
         * Int.MAX_VALUE stays for every type except GSM and LTE, and also below API O, so toMap
         * then reports "2147483647".
         */
        var timingAdvance: Int = Int.MAX_VALUE

        init {

            if (cellInfo != null) {
                if (cellInfo is CellInfoGsm) {
                    pci = cellInfo.cellIdentity.cid.toString()
                    tac = cellInfo.cellIdentity.lac.toString()
                    type = CellType.GSM
                    strength = cellInfo.cellSignalStrength.dbm
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        timingAdvance = cellInfo.cellSignalStrength.timingAdvance
                    }
                } else if (cellInfo is CellInfoCdma) {
                    pci = cellInfo.cellIdentity.basestationId.toString()
                    tac = cellInfo.cellIdentity.networkId.toString()
                    type = CellType.CDMA
                    strength = cellInfo.cellSignalStrength.cdmaDbm
                } else if (cellInfo is CellInfoLte) {
                    pci = cellInfo.cellIdentity.pci.toString()
                    tac = cellInfo.cellIdentity.tac.toString()
                    fcn = cellInfo.cellIdentity.earfcn.toString()
                    type = CellType.LTE
                    strength = cellInfo.cellSignalStrength.dbm
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        timingAdvance = cellInfo.cellSignalStrength.timingAdvance
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) {
                    type = CellType._5G
                    strength = cellInfo.cellSignalStrength.dbm
                } else if (cellInfo is CellInfoWcdma) {
                    pci = cellInfo.cellIdentity.psc.toString()
                    tac = cellInfo.cellIdentity.lac.toString()
                    fcn = cellInfo.cellIdentity.uarfcn.toString()
                    type = CellType.WCDMA
                    strength = cellInfo.cellSignalStrength.dbm
                } else if (cellInfo is CellInfoTdscdma) {
                    pci = cellInfo.cellIdentity.cid.toString()
                    tac = cellInfo.cellIdentity.lac.toString()
                    fcn = cellInfo.cellIdentity.uarfcn.toString()
                    type = CellType.WCDMA
                    strength = cellInfo.cellSignalStrength.dbm
                } else {
                    val tag = "ContentValues"
                    Log.v(tag, "Unknown Network Type")
                }
                isRegistered = cellInfo.isRegistered
            }
            info = cellInfo
        }

        /**
         * Two wrappers are equal when pci, tac and the wrapped record's string form all match. Two
         * null records count as equal, because TextUtils.equals accepts two nulls.
         */
        override fun equals(other: Any?): Boolean {
            if (null != other && other is CellInfo) {
                if (this.pci == other.pci && this.tac == other.tac && TextUtils.equals(
                        info?.toString(),
                        other.info?.toString()
                    )
                ) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int = Objects.hash(pci, tac, info?.toString())

        /**
         * Empty identifiers are left out, while strength, isRegistered and timingAdvance are
         * always present and type is never included. For example, an LTE cell with pci 123, tac
         * 4567, earfcn 1850, -95 dBm, registered and TA 3 yields six entries. A 5G cell yields
         * only the three fixed keys.
         */
        fun toMap(): Map<String, String> {
            val map = ArrayMap<String, String>()

            if (!TextUtils.isEmpty(pci)) {
                map["pci"] = pci
            }
            if (!TextUtils.isEmpty(tac)) {
                map["tac"] = tac
            }
            if (!TextUtils.isEmpty(fcn)) {
                map["fcn"] = fcn
            }
            map["strength"] = strength.toString()
            map["isRegistered"] = isRegistered.toString()
            map["timingAdvance"] = timingAdvance.toString()

            return map
        }
    }

    private fun getCellInfo(cellInfo: android.telephony.CellInfo): CellInfo {
        return CellInfo(cellInfo)
    }

    fun getAllCellInfo(): List<CellInfo> {
        // A missing permission, a null list and an empty list all return a new empty list instead
        // of throwing.
        // From Android 10 the records need fine location.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            val cellInfoList = telephonyManager.allCellInfo
            if (null != cellInfoList && cellInfoList.size > 0) {
                val cellInfos = mutableListOf<CellInfo>()
                for (record in cellInfoList) {
                    cellInfos.add(getCellInfo(record))
                }
                return cellInfos
            }
        }

        return mutableListOf()
    }

    /**
     * LISTEN_NONE unsubscribes the listener from every event, and a null listener is ignored.
     */
    fun removeListener(listener: PhoneStateListener?) {
        if (null != listener) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
        }
    }

    /**
     * The previous listener is unsubscribed before the new one is stored, so only the latest
     * receives signal-strength callbacks. Passing the same listener again unsubscribes it and then
     * subscribes it again.
     */
    fun setListener(listener: PhoneStateListener) {
        removeListener(lastListener)
        lastListener = listener
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

}
