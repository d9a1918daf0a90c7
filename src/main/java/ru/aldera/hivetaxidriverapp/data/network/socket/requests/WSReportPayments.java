/*
 * Requests a payment report for a period given as begin and end strings, sent without parsing, and
 * hands the returned list to bus subscribers together with the reply id. The id returned by
 * request lets a caller match the later BusReportPaymentCome to its own call when several reports
 * are in flight.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments;
import ru.aldera.hivetaxidriverapp.domain.bus.BusReportPaymentCome;

public final class WSReportPayments extends WSMessage {
    @SerializedName("result")
    List<WS_ReportDriverPayments> result;

    @Override
    public void handle() {
        super.handle();
        // Posted after base handling and even when result is null. Subscribers therefore see a
        // failed report as a null list carrying its id.
        App.instance.getComponent().getBus().post(new BusReportPaymentCome(result, id));
    }

    public static int request(String begin, String end) {
        // Returns the id of the request object that sendRequest hands back. Callers compare this
        // value with the id that handle posts.
        return App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request(begin, end)).id;
    }

    private static final class Request extends WSRequest {
        // Данные запроса
        private static final class ParamsReportPayments extends Params {
            @SerializedName("begin")
            final String begin;
            @SerializedName("end")
            final String end;

            private ParamsReportPayments(String begin, String end) {
                this.begin = begin;
                this.end = end;
            }
        }

        private Request(String begin, String end) {
            super("Report.payments");
            params = new ParamsReportPayments(begin, end);
        }

        @Override
        public Class getHandlerClass() {
            return WSReportPayments.class;
        }
    }
}
