package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments;

/**
 * The payments report; id is the id of the request it answers.
 */
public final class BusReportPaymentCome {
    public final List<WS_ReportDriverPayments> result;
    public final int id;

    public BusReportPaymentCome(List<WS_ReportDriverPayments> result, int id) {
        this.result = result;
        this.id = id;
    }

    public List<WS_ReportDriverPayments> getResult() {
        return result;
    }

    public int getId() {
        return id;
    }
}
