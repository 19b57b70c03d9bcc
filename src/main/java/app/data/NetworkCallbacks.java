/*
 * Bundles seven unrelated callback interfaces into one object whose final kind picks the behaviour
 * where it matters. Only onProgress and apply branch on kind, and onSelectedDivisionChanged passes
 * kind on to a new DivisionChangedListener. The HTTP logger, authenticator and DNS methods act the
 * same for every kind. A single onProgress serves both the upload and download progress
 * interfaces, since their methods share a signature.
 */
package app.data;

import androidx.activity.j_2;
import androidx.arch.core.util.Function;

import app.common.LogUtils;
import app.filelog.FirmwareUpdater;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import app.sqlite.SqlDatabase;
import app.sqlite.SqlStatement;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.brivibex.monitor.ui.PersonInfoActivity;
import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import listener.DivisionChangedListener;

import okhttp3.Authenticator;
import okhttp3.Dns;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import top.defaults.view.Division;
import top.defaults.view.DivisionPickerView;

// Callback dispatcher; kind selects the behaviour
public final class NetworkCallbacks implements Function, UploadProgressListener, HttpLoggingInterceptor.Logger, DivisionPickerView.OnSelectedDivisionChangedListener, DownloadProgressListener, Authenticator, Dns {
    public final int kind;

    public NetworkCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onProgress(long bytesDownloaded, long totalBytes) {
        // Kind 7 forwards both counts to HttpRequestHelper.onFirmwareLogEvent, and kind 12 reports
        // the counts and a percentage through j_2.N.
        switch (kind) {
            case 7:
                HttpRequestHelper.onFirmwareLogEvent(bytesDownloaded, totalBytes); break;
            case 11:
                int defaultValue = PersonInfoActivity.DEFAULT_VALUE; break;
            case 12:
                String downloadDir = FirmwareUpdater.downloadDir;
                j_2.N("[FirmwareUpdateUtil.java] downloadFirmwareBin.onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
                // The totalBytes guard avoids dividing by zero when the size is unknown.
                // Multiplying by 100 first, in long arithmetic, keeps precision without overflow:
                // 512 of 2048 bytes gives 51200 / 2048 = 25.
                if (totalBytes > 0) {
                    int percent = (int) ((bytesDownloaded * 100) / totalBytes);
                    j_2.N("[FirmwareUpdateUtil.java] downloadFirmwareBin.progress:" + percent + "%");
                    break;
                } else {
                    j_2.N("[FirmwareUpdateUtil.java] downloadFirmwareBin.totalBytes:" + totalBytes); break;
                }
            case 13:
                String ecgRoot = OTGUtil.ecgFileRoot; break;
            default:
                String defaultEcgRoot = OTGUtil.ecgFileRoot; break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: return ((SqlDatabase) obj).getAttachedDbs();
            case 1: return ((SqlDatabase) obj).isIntegrityOk();
            case 2: return ((SqlDatabase) obj).isWalEnabled();
            case 3: return null;
            case 4: return ((SqlDatabase) obj).getPath();
            default: return ((SqlStatement) obj).executeUpdate();
        }
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        // Authenticator.NONE returns null, so OkHttp builds no retried request after an
        // authentication challenge.
        return Authenticator.NONE.authenticate(route, response);
    }

    @Override
    public final void log(String str) {
        LogUtils.e("HttpLog:" + str);
    }

    @Override
    public final List lookup(String str) throws UnknownHostException {
        // This is plain system resolution, and an unresolvable host throws UnknownHostException.
        return Dns.SYSTEM.lookup(str);
    }

    @Override
    public final void onSelectedDivisionChanged(Division division) {
        // Kinds 9 and 10 follow the area picker's wheels (9 dialog, 10 embedded).
        new DivisionChangedListener(kind).onSelectedDivisionChanged(division);
    }
}
