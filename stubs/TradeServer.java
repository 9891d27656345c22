// Stands in for the trade server: speaks the app's trading protocol (requests as the app's
// PacketEncoder writes them, replies as its ConnectionManager reads them) on one local port, with
// the accounts of trade.txt and the prices of the shared market.
// Frame head, little-endian: mark 0x6C3A, command u16, version 0xBF, option byte, body length u16.
// Reply body: request identify (17 bytes), header-frame flag (1 byte), record count (i32), then the
// reply bean's fields in its writeToParcel order, each tagged ('s' i16 length + GBK, 'i' i32,
// 'b' byte, 'f' f32, 'z' i32 count + bytes, 'y' i32 length + bytes). Lists are a header frame with
// the count, then one frame per record, all with the request's identify.

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class TradeServer {
    static final int MARK = 0x6C3A;
    static final Charset GBK = Charset.forName("GBK");
    /** The alphabet the app adds to each password character (AppUtils.cipherAlphabet). */
    static final String ALPHABET = "ABC1234DEFGHIJKLMnopqrstNOPQRuv+/wxSTUVWXYZabcdefghijklmyz056789";
    /** Reply command to its bean's fields, in writeToParcel order after the frame head. */
    static final Map<Integer, String> L = new HashMap<>();
    static {
        L.put(12306, "suserName sresult smessage ibackCode iqueSpeed sfutureType schannelType zcanYqzz zfindType ssessionId sloginTime suseFullMoneyFlag");
        L.put(12308, "saccountNo scurrency imoneyType zcanWithdraw saccountName iaccountStatus sremark sbalance savailable sfrozen smargin scommission sequity sfloatProfit sriskRate smaxWithdraw spremium sfee slockedMargin sdayProfit scloseProfit spositionProfit sdeposit swithdraw sprevBalance sprevEquity stradeCredit sbankCredit sresult sserialNo sbidFreeze saskFreeze sbidDeposit saskDeposit");
        L.put(12310, "smarketCode scontractName ipositionCount zbuyFlag savgPrice iquantity sopenPrice slastPrice ssettlePrice smarginAmount sfloatProfit scloseProfit sholdMargin sfrozenMargin sfeeAmount stotalCost sprofitLoss ssettleAmount sexchangeFee stradeAmount spositionValue sexchangeRate scurrencyCode fprofitRatio ipositionSide itradeType ipendingCount zclosing zmatchedBuy zmatchedSell sbuyTag ssellTag sremark sextraInfo saccountNo sexchangeNo stradeDate ssettleDate sinterestAp sopiFreeQty stodayOpiQtyFree sfloatPL spl");
        L.put(12312, "saccountNo scontractCode ibackCode zvalid sorderSysNo istatusCode sexNo scontract soffsetFlag sbidAsk seoFlag sorderDate sorderNo supdateTime sorderStatus stradeCount sfilledVolume sremainVolume sorderPrice smatchTime savgPrice stradeNo scancelVolume serrorMsg serrorCode serrorMessage sfrontId ssessionId sorderRef sremark slimitPrice sspecialAccount sresult sorderQty");
        L.put(12320, "saccountId sorderId icount zsuccess sproductCode isequenceNo sside sprice squantity sentrustType sremark samount sbalance sfee sprofit srate smargin smemo soperator sextra snote stag scategory ssubCategory schannelCode sreference scustId sresult ibackCode stradeType");
        L.put(12322, "sorderNo scontractId sbidAsk spriceType sprice squantity svalidity smessage sorderDate sremark sorderStatus stradeTime sexchangeNo sfilledVolume sfrozenVolume scancelVolume spositionId smarginRate ssessionNo sorderCode sorderSysNo stradeType serrorMsg serrorCode sresult sopenClose srequestId slocalOrderNo sorderSeat sseatNo speripheralNo sorderType sorderAccount");
        L.put(12324, "sorderNo scontractId sbidAsk sorderType sprice squantity sdeleteStatus smessage stradeDate snote sremark sresult sexchangeCode sseatNo ssystemOrderNo srequestId");
        L.put(12326, "sexchangeNo sresult ibackCode zvalid scontractName scontractId sstatus sposition sremark");
        L.put(12328, "saccountId sorderId icount zsuccess sproductCode isequenceNo sside sprice squantity sentrustType sremark stradingCode ibackCode sexchangeCode sseatNo");
        L.put(12336, "scode sresult ibackCode sexNo sexName scontract scontractName snewPrice sappStop sdeprStop slimitUp slimitDown ssettle spreSettle svolume");
        L.put(12340, "saccountId sorderId sexchangeCode zsuccess sproductCode sproductName sdirection sprice squantity sentrustType sstatus sremark samount sdate sbalance scancelCode sprofit smemo soperator stag sextra slocalOrderNo scontractCode sresult sopenClose stradeQty stradePrice stradeCode ssystemOrderNo sspecialAccount");
        L.put(12342, "saccountId sorderId sexchangeCode zsuccess sproductCode sproductName sdirection sprice squantity sentrustType sstatus sremark stime sdate sfee scancelCode stradeId smemo soperator stag sextra slocalOrderNo scontractCode sresult sopenClose scancelQty stradeQty sremainQty ssystemOrderNo sspecialAccount");
        L.put(12344, "saccountId sorderId sexchangeCode zsuccess sproductCode sproductName sdirection sprice squantity sentrustType sstatus sremark samount sbalance sprofit srate sfee smemo soperator stag sextra slocalOrderNo stradeNo scontractCode sresult sopenClose soriginalContractCode suntradedQty stradeCode ssystemOrderNo stradeTime sspecialAccount");
        L.put(12354, "sfileName sfilePath sfileHash zfinished itotalSize fratio fspeed ichunkIndex ichunkCount sremark ycontent stag");
        L.put(12358, "sorderId sbillNo istatus saccountNo zflag sname icount bkind stext ydata smemo");
        L.put(12360, "sorderId sbillNo istatus smessage sremark sresult");
        L.put(12368, "saccountId icount sexchangeCode zsuccess sproductCode sproductName sdirection sprice squantity sentrustType sstatus sserialId smessage srequestKey sbankCode sbankAccount");
        L.put(12370, "stransferId itransferType sbankAccount zsuccess sbankName istatus sserialNo irecordCount stransferTime samount sfee sbalanceAfter sremark spayee scurrency schannel sorderNo sbankCode sbankBranch screateTime serrorMessage sresult");
        L.put(12372, "saccountId sbankName ibankType smoneyType zcanTransfer sbankCardNo istatus sbankBranch sbankAddress sbankPhone sbankOwner sbankMemo sbankRemark sresult serrorInfo sreason");
        L.put(12374, "saccountId sserialNo sbankCode iamount sremark serrorInfo");
        L.put(12384, "scurrency savailableBalance isequenceNo sfrozenBalance stransferableBalance swithdrawableBalance snetBalance smarginBalance sriskRatio sresult serrorInfo sbankCode sbankAccount");
        L.put(12388, "sorderId sbillNo istatus striggerPrice striggerTime sexchangeCode scontractCode sdirection sremark sresult sidentify sserial smessage saccountNo");
        L.put(12392, "sorderId sbillNo istatus scontractCode sexchangeCode sdirection sresult sidentify sserial smessage");
        L.put(12400, "suserName saccount ilotCount spriceText zenabled stradeSide iplaceNum sconditionSerial sexchangeNo scontract sbidAsk seoFlag soffsetFlag sorderVol sorderPrice srangeLimit smarketNo scompPrice slastPrice sextraInfo scondiLimit scondiTouch ssetTime ssetDate stouchDate stouchTime icondiAvadate icondiOrdtype sremark scondiOrderState scondiOrderMsg sresult ibackCode smessage");
        L.put(12402, "saccountNo sorderRef striggerPrice sdirection spriceType scondition svalidDate sstartTime sendTime stouchPrice sorderQuantity sorderPrice sstatusText smessage soperatorId sremark iquantity irepeatCount scontractCode sopenClose sconditionAttr sconditionLimit stouchTime");
        L.put(12438, "sexchangeCode scontractCode idecimalPlaces ztradable scontractName ilotSize sexchangeNo sproductName sproductCode scontractNo fmarginRate ftradeFeeRate spriceUnit scontractMultiplier sminPriceMove scurrencyCode ssettleMode sdeliveryDate slistingDate smaxQuantity sexpireDate sremark zenabled");
    }

    static final class Account {
        String user, password, fundPassword;
        double balance, commission, closeProfit;
        final List<String[]> banks = new ArrayList<>();       // code, name, card, password, balance
        final Map<String, Pos> positions = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Map<String, Object>> trades = new ArrayList<>();
        final List<Map<String, Object>> transfers = new ArrayList<>();
        final List<Cond> conditions = new ArrayList<>();
        final List<String> confirmedBills = new ArrayList<>();
        Session session;
    }

    static final class Pos { Market.Contract c; String exchange, dir; int qty, today; double avg; }

    static final class Order {
        String no, localNo, reqId, exchange, bidAsk, eo, status, time;
        Market.Contract c;
        double price;
        int vol, filled;
    }

    static final class Cond {
        String serial, exchange, bidAsk, eo, state = "0", touchTime = "", limit, attr, setDate, setTime;
        Market.Contract c;
        double price, compare;
        int vol, orderType;
    }

    private final Market market;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<Integer, String> exchanges = new HashMap<>();
    private final Map<Integer, String[]> files = new HashMap<>();   // type -> version, content
    private double feePerLot = 5, marginRate = 0.1;
    /** Order, trade, session and condition numbers: unique in the process, as a server's are in a day. */
    private static final AtomicInteger NEXT_NO = new AtomicInteger(1000);

    TradeServer(Market market, Path data) throws IOException {
        this.market = market;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            switch (f[0]) {
            case "account": {
                Account a = new Account();
                a.user = f[1]; a.password = f[2]; a.fundPassword = f[3]; a.balance = Double.parseDouble(f[4]);
                accounts.put(a.user, a);
                break;
            }
            case "bank": accounts.get(f[1]).banks.add(Arrays.copyOfRange(f, 2, 7)); break;
            case "exchange": exchanges.put(Integer.parseInt(f[1]), f[2]); break;
            case "position": {
                Pos p = new Pos();
                p.c = contract(f[2]); p.exchange = exchangeOf(p.c); p.dir = f[3];
                p.qty = Integer.parseInt(f[4]); p.avg = Double.parseDouble(f[5]);
                accounts.get(f[1]).positions.put(f[2] + "|" + f[3], p);
                break;
            }
            case "fee": feePerLot = Double.parseDouble(f[1]); marginRate = Double.parseDouble(f[2]); break;
            case "file": files.put(Integer.parseInt(f[1]), new String[] { f[2], f[3].replace("\\n", "\n") }); break;
            default: throw new IllegalArgumentException("unknown line: " + line);
            }
        }
    }

    void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    new Thread(new Session(server.accept()), "trade-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "trade-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** After a price move: resting orders that became marketable fill, crossed conditions fire. */
    synchronized void onPrices() {
        for (Account a : accounts.values()) {
            if (a.session == null) continue;
            for (Order o : a.orders) {
                if ("3".equals(o.status) && marketable(o.bidAsk, o.price, o.c.last)) a.session.fill(o);
            }
            for (Cond k : a.conditions) {
                // condiLimit as the app sends it: 0 >, 1 <, 2 >=, 3 <= the compare price
                double d = k.c.last - k.compare;
                boolean met = "0".equals(k.limit) ? d > 0 : "1".equals(k.limit) ? d < 0 : "2".equals(k.limit) ? d >= 0 : d <= 0;
                if (!"0".equals(k.state) || !met) continue;
                k.state = "1";
                k.touchTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                a.session.fire(k);
            }
        }
    }

    static boolean marketable(String bidAsk, double price, double last) {
        return "1".equals(bidAsk) ? price >= last : price <= last;
    }

    String exchangeOf(Market.Contract c) {
        return exchanges.getOrDefault(c.market, "M" + c.market);
    }

    Market.Contract contract(String code) {
        for (Market.Contract c : market.contracts) {
            if (c.code.equalsIgnoreCase(code.trim())) return c;
        }
        return null;
    }

    static String num(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : String.format("%.2f", v);
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    /** Reads the fixed-width fields of a request body. */
    static final class In {
        final ByteBuffer b;
        In(byte[] body) { b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN); }
        String s(int width) {
            byte[] x = new byte[Math.min(width, b.remaining())];
            b.get(x);
            int n = 0;
            while (n < x.length && x[n] != 0) n++;
            return new String(x, 0, n, GBK);
        }
        byte[] raw(int width) { byte[] x = new byte[Math.min(width, b.remaining())]; b.get(x); return x; }
        int i() { return b.remaining() >= 4 ? b.getInt() : 0; }
        float f() { return b.remaining() >= 4 ? b.getFloat() : 0; }
    }

    final class Session implements Runnable {
        final Socket socket;
        final OutputStream out;
        Account account;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] head = new byte[8];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    if ((h.getShort() & 0xffff) != MARK) continue;
                    int cmd = h.getShort() & 0xffff;
                    h.get();
                    h.get();
                    byte[] body = new byte[h.getShort() & 0xffff];
                    in.readFully(body);
                    synchronized (TradeServer.this) {
                        handle(cmd, new In(body), body.length);
                    }
                }
            } catch (IOException e) {
                // client gone
            } finally {
                synchronized (TradeServer.this) {
                    if (account != null && account.session == this) account.session = null;
                }
            }
        }

        void send(int cmd, String reqId, boolean head, int count, Map<String, Object> v) {
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] id = new byte[17];
                byte[] x = reqId.getBytes(GBK);
                System.arraycopy(x, 0, id, 0, Math.min(16, x.length));
                b.write(id);
                b.write(head ? 1 : 0);
                b.write(le(count, 4));
                if (v != null) {
                    for (String f : L.get(cmd).split(" ")) {
                        char t = f.charAt(0);
                        Object o = v.get(f.substring(1));
                        b.write(t);
                        switch (t) {
                        case 's':
                            if (o == null) { b.write(le(-1, 2)); break; }
                            byte[] s = o.toString().getBytes(GBK);
                            b.write(le(s.length, 2));
                            b.write(s);
                            break;
                        case 'i': b.write(le(o == null ? 0 : ((Number) o).intValue(), 4)); break;
                        case 'b': b.write(o == null ? 0 : ((Number) o).intValue()); break;
                        case 'f': b.write(le(Float.floatToIntBits(o == null ? 0f : ((Number) o).floatValue()), 4)); break;
                        case 'z': b.write(le(1, 4)); b.write(Boolean.TRUE.equals(o) ? 1 : 0); break;
                        case 'y':
                            if (o == null) { b.write(le(-1, 4)); break; }
                            b.write(le(((byte[]) o).length, 4));
                            b.write((byte[]) o);
                            break;
                        default: throw new IllegalStateException(f);
                        }
                    }
                }
                byte[] body = b.toByteArray();
                ByteBuffer frame = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
                frame.putShort((short) MARK).putShort((short) cmd).put((byte) 0xBF).put((byte) 0)
                        .putShort((short) body.length).put(body);
                synchronized (out) {
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException e) {
                // the client is gone; its read loop ends the session
            }
        }

        void list(int cmd, String reqId, List<Map<String, Object>> rows) {
            send(cmd, reqId, true, rows.size(), Map.of("result", "Y"));
            for (Map<String, Object> r : rows) send(cmd, reqId, false, 0, r);
        }

        void handle(int cmd, In in, int len) {
            if (cmd == 12345) { send(12346, "", false, 0, null); return; }
            if (cmd == 12305) { login(in); return; }
            if (cmd == 12353) { file(in); return; }
            if (account == null) return;
            switch (cmd) {
            case 12327: tradingCodes(in); break;
            case 12337: contracts(in); break;
            case 12309: positions(in); break;
            case 12307: money(in); break;
            case 12311: orders(in); break;
            case 12319: trades(in); break;
            case 12321: insert(in, len); break;
            case 12323: cancel(in, len); break;
            case 12325: maxVolume(in); break;
            case 12329: quote(in); break;
            case 12357: bill(in); break;
            case 12359: { in.s(17); in.raw(17); String date = in.s(9); in.s(9); String seq = in.s(17);
                account.confirmedBills.add(date);
                send(12360, seq, false, 0, Map.of("result", "Y", "message", "账单已确认", "billNo", date));
                break; }
            case 12361: transfer(in, len); break;
            case 12369: transferRecords(in); break;
            case 12371: bankAccounts(in); break;
            case 12373: { in.s(17); in.raw(17); String seq = in.s(17);
                send(12374, seq, false, 0, Map.of("accountId", account.user, "serialNo", seq, "remark", "Y"));
                break; }
            case 12375: break;
            case 12387: addCondition(in, len); break;
            case 12391: { in.s(17); in.raw(17); String serial = in.s(25); String seq = in.s(17);
                boolean found = account.conditions.removeIf(k -> k.serial.equals(serial.trim()));
                // As the app reads it: billNo the result, exchangeCode the serial, contractCode the message.
                send(12392, seq, false, 0, Map.of("billNo", found ? "Y" : "N", "identify", seq, "exchangeCode", serial.trim(),
                        "contractCode", found ? "删除成功" : "条件单不存在"));
                break; }
            case 12393: conditions(in); break;
            default: break;
            }
        }

        void login(In in) {
            in.s(24);
            String user = in.s(17).trim();
            byte[] pass = in.raw(17);
            in.s(6); in.i(); in.s(65);
            String seq = in.s(17);
            Account a = accounts.get(user);
            Map<String, Object> v = new HashMap<>();
            v.put("userName", user);
            v.put("queSpeed", 1000);
            v.put("channelType", "0");
            v.put("futureType", "");
            v.put("canYqzz", true);
            v.put("findType", false);
            v.put("useFullMoneyFlag", "0");
            v.put("loginTime", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date()));
            if (a == null || !Arrays.equals(pass, encode(a.password))) {
                v.put("result", "N");
                v.put("backCode", -1);
                v.put("message", "账号或密码错误");
            } else {
                account = a;
                a.session = this;
                v.put("result", "Y");
                v.put("message", "登录成功");
                v.put("sessionId", Integer.toString(NEXT_NO.incrementAndGet()));
            }
            send(12306, seq, false, 0, v);
        }

        /** The password bytes as the app sends them (AppUtils.xorEncode), padded to 17. */
        byte[] encode(String password) {
            byte[] r = new byte[17];
            for (int j = 0; j < password.length() && j < 17; j++) {
                r[j] = (byte) ((byte) ((byte) password.charAt(j) + (byte) ALPHABET.charAt(j)) % 256);
            }
            return r;
        }

        void tradingCodes(In in) {
            in.s(17); in.raw(17); in.s(65);
            String seq = in.s(17);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String ex : new java.util.TreeSet<>(exchanges.values())) {
                rows.add(Map.of("tradingCode", ex, "exchangeCode", ex, "price", account.user + ex,
                        "productCode", ex, "seatNo", "0001", "success", true));
            }
            list(12328, seq, rows);
        }

        void contracts(In in) {
            in.s(17); in.raw(17); in.s(65); in.s(6); in.s(81);
            String seq = in.s(17);
            for (Market.Contract c : market.contracts) {
                if (!exchanges.containsKey(c.market)) continue;
                Map<String, Object> v = new HashMap<>();
                v.put("exchangeCode", exchangeOf(c)); v.put("exchangeNo", exchangeOf(c));
                v.put("contractCode", c.code); v.put("contractNo", c.code); v.put("contractName", c.name);
                v.put("decimalPlaces", c.decimals); v.put("tradable", true); v.put("enabled", true);
                v.put("lotSize", 1); v.put("contractMultiplier", Integer.toString(c.multiplier));
                v.put("minPriceMove", num(c.tick)); v.put("marginRate", (float) marginRate);
                v.put("currencyCode", "CNY"); v.put("productCode", c.code.replaceAll("[0-9]", ""));
                send(12438, seq, false, 0, v);
            }
        }

        Map<String, Object> position(Pos p) {
            Map<String, Object> v = new HashMap<>();
            double sign = "1".equals(p.dir) ? 1 : -1;
            // The app reads the contract from floatProfit, the exchange from lastPrice, the
            // direction from holdMargin, the quantities from profitLoss / exchangeFee (closable) /
            // tradeAmount (today's closable) / settleAmount (today), the hold price from
            // positionValue / totalCost,
            // the latest price from feeAmount and the floating profit from openPrice /
            // exchangeRate; it fills accountNo / tradeDate / settleDate itself (name, market, id).
            double floating = (p.c.last - p.avg) * p.c.multiplier * p.qty * sign;
            v.put("floatProfit", p.c.code); v.put("holdMargin", p.dir);
            v.put("profitLoss", Integer.toString(p.qty)); v.put("exchangeFee", Integer.toString(closable(p)));
            v.put("tradeAmount", Integer.toString(Math.min(p.today, closable(p)))); v.put("settleAmount", Integer.toString(p.today));
            v.put("contractName", p.c.name); v.put("marketCode", p.exchange); v.put("exchangeNo", p.exchange);
            v.put("positionCount", p.qty); v.put("quantity", p.qty); v.put("buyFlag", "1".equals(p.dir));
            v.put("avgPrice", num(p.avg)); v.put("openPrice", num(floating)); v.put("lastPrice", p.exchange);
            v.put("positionValue", num(p.avg)); v.put("totalCost", num(p.avg)); v.put("feeAmount", num(p.c.last));
            v.put("exchangeRate", num(floating)); v.put("settlePrice", num(p.c.base));
            v.put("marginAmount", num(p.avg * p.c.multiplier * p.qty * marginRate));
            v.put("floatPL", num(floating)); v.put("currencyCode", "CNY");
            return v;
        }

        void positions(In in) {
            in.s(17); in.raw(17); in.s(9); in.s(65);
            String seq = in.s(17);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Pos p : account.positions.values()) if (p.qty > 0) rows.add(position(p));
            list(12310, seq, rows);
        }

        void money(In in) {
            in.s(17); in.raw(17); in.s(11); in.s(9); in.s(65);
            String seq = in.s(17);
            double floating = floating(), equity = account.balance + floating, free = free();
            Map<String, Object> v = new HashMap<>();
            v.put("result", "Y"); v.put("accountNo", account.user); v.put("accountName", account.user);
            v.put("currency", "CNY"); v.put("canWithdraw", true);
            v.put("balance", num(account.balance)); v.put("equity", num(equity)); v.put("margin", num(equity - free));
            v.put("available", num(free)); v.put("frozen", "0"); v.put("floatProfit", num(floating));
            // The app (TradeStateUpdater.computeAvailableFunds, the transfer screen) reads the usable
            // funds from commission and the floating profit already inside equity and commission
            // from riskRate: after a price move it takes riskRate out of both and adds its own.
            v.put("commission", num(free)); v.put("closeProfit", num(account.closeProfit));
            v.put("positionProfit", num(floating)); v.put("maxWithdraw", num(Math.max(0, free)));
            v.put("riskRate", num(floating)); v.put("serialNo", seq);
            send(12308, seq, false, 0, v);
        }

        Map<String, Object> order(Order o) {
            Map<String, Object> v = new HashMap<>();
            v.put("accountNo", account.user); v.put("orderNo", o.no); v.put("orderSysNo", o.no);
            v.put("contractCode", o.c.code); v.put("contract", o.c.code); v.put("exNo", o.exchange);
            v.put("bidAsk", o.bidAsk); v.put("offsetFlag", o.eo); v.put("eoFlag", o.eo);
            // the order caches and the order tabs read the price from remainVolume, the lots from
            // filledVolume, the lots traded from orderPrice and the time from errorCode
            v.put("orderPrice", Integer.toString(o.filled)); v.put("limitPrice", num(o.price)); v.put("orderQty", Integer.toString(o.vol));
            v.put("orderStatus", o.status); v.put("filledVolume", Integer.toString(o.vol));
            v.put("remainVolume", num(o.price)); v.put("errorCode", o.time);
            v.put("cancelVolume", "5".equals(o.status) ? Integer.toString(o.vol - o.filled) : "0");
            v.put("orderDate", o.time); v.put("orderRef", o.localNo); v.put("valid", true); v.put("result", "Y");
            v.put("errorMessage", ""); v.put("errorMsg", "");
            return v;
        }

        void orders(In in) {
            in.s(17); in.raw(17); in.s(9); in.s(9); in.s(65); in.s(101);
            String seq = in.s(17);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : account.orders) rows.add(order(o));
            list(12312, seq, rows);
        }

        void trades(In in) {
            in.s(17); in.raw(17); in.s(9); in.s(9); in.s(101); in.s(65);
            list(12320, in.s(17), account.trades);
        }

        void insert(In in, int len) {
            String localNo = in.s(17);
            in.raw(17);
            String exchange = in.s(6), code = in.s(26), bidAsk = in.s(81);
            in.s(4); in.s(5); in.s(5);
            String eo = in.s(17), vol = in.s(17);
            in.s(17);
            String price = len >= 302 ? in.s(8) : "";
            String reqId = in.s(65), seq = in.s(17);
            Market.Contract c = contract(code);
            Order o = new Order();
            o.no = Integer.toString(NEXT_NO.incrementAndGet()); o.localNo = seq.isEmpty() ? localNo : seq; o.reqId = reqId;
            o.c = c; o.exchange = exchange; o.bidAsk = bidAsk; o.eo = eo; o.price = dbl(price);
            o.vol = (int) dbl(vol); o.time = new SimpleDateFormat("HH:mm:ss").format(new Date());
            String refusal = c == null ? "合约不存在" : !exchangeOf(c).equals(exchange) ? "交易所代码错误" : o.vol <= 0 ? "委托数量错误"
                    : !"0".equals(eo) && closable(o) < o.vol ? "可平仓位不足"
                    : "0".equals(eo) && o.price * c.multiplier * o.vol * marginRate + feePerLot * o.vol > free() ? "可用资金不足" : null;
            Map<String, Object> v = new HashMap<>();
            v.put("result", refusal == null ? "Y" : "N"); v.put("message", refusal == null ? "委托成功" : refusal);
            v.put("requestId", reqId); v.put("localOrderNo", o.localNo); v.put("orderNo", o.no);
            v.put("orderSysNo", o.no); v.put("exchangeNo", exchange);
            v.put("openClose", eo); v.put("price", price); v.put("quantity", vol); v.put("orderStatus", refusal == null ? "3" : "5");
            // the insert caches and the quote service's popup read the flag from contractId, a
            // refusal's reason from bidAsk, the contract from validity, the order from tradeTime,
            // buy/sell from orderDate, open/close from remark, the lots from filledVolume, the price
            // from frozenVolume and the exchange from priceType
            v.put("contractId", v.get("result")); v.put("bidAsk", refusal == null ? bidAsk : refusal);
            v.put("validity", code); v.put("tradeTime", o.no); v.put("orderDate", bidAsk); v.put("remark", eo);
            v.put("filledVolume", vol); v.put("frozenVolume", price); v.put("priceType", exchange);
            send(12322, seq, false, 0, v);
            if (refusal != null) {
                // a refused order is pushed as an order report too: flag in orderId, reason in exchangeCode
                send(12340, seq, false, 0, Map.of("orderId", "N", "result", "N", "exchangeCode", refusal,
                        "productName", code, "status", o.no, "localOrderNo", o.localNo, "accountId", account.user));
                return;
            }
            o.status = "3";
            account.orders.add(o);
            if (marketable(bidAsk, o.price, c.last)) fill(o);
            else send(12340, seq, false, 0, report(o));
        }

        /** Equity (the balance with the positions' floating profit at the current prices) less margin. */
        double free() {
            double margin = 0;
            for (Pos p : account.positions.values()) margin += p.avg * p.c.multiplier * p.qty * marginRate;
            return account.balance + floating() - margin;
        }

        double floating() {
            double floating = 0;
            for (Pos p : account.positions.values()) {
                floating += (p.c.last - p.avg) * p.c.multiplier * p.qty * ("1".equals(p.dir) ? 1 : -1);
            }
            return floating;
        }

        /** The position an order with this buy/sell closes: a buy closes the short one. */
        Pos closes(Order o) {
            return account.positions.get(o.c.code + "|" + ("1".equals(o.bidAsk) ? "3" : "1"));
        }

        int closable(Order o) {
            Pos p = closes(o);
            return p == null ? 0 : "2".equals(o.eo) ? p.today : closable(p);
        }

        /** The position's lots less those its resting close orders hold. */
        int closable(Pos p) {
            int n = p.qty;
            for (Order o : account.orders) if ("3".equals(o.status) && !"0".equals(o.eo) && closes(o) == p) n -= o.vol - o.filled;
            return n;
        }

        Map<String, Object> report(Order o) {
            Map<String, Object> v = new HashMap<>();
            v.put("accountId", account.user); v.put("orderId", o.no); v.put("systemOrderNo", o.no);
            v.put("localOrderNo", o.localNo); v.put("exchangeCode", o.exchange); v.put("contractCode", o.c.code);
            v.put("productCode", o.c.code); v.put("productName", o.c.name); v.put("direction", o.bidAsk);
            v.put("openClose", o.eo); v.put("price", num(o.price)); v.put("quantity", Integer.toString(o.vol));
            v.put("status", o.status); v.put("result", "Y"); v.put("success", true); v.put("remark", "");
            v.put("tradeQty", Integer.toString(o.filled)); v.put("date", o.time);
            // the order caches and the quote service's popup read the flag from orderId, the order
            // from status, the contract from productName, the exchange from productCode, buy/sell
            // from price, open/close from quantity, the lots from amount, the filled lots from
            // balance, the price from date and the order state from remark
            v.put("orderId", "Y"); v.put("status", o.no); v.put("productName", o.c.code); v.put("productCode", o.exchange);
            v.put("price", o.bidAsk); v.put("quantity", o.eo); v.put("amount", Integer.toString(o.vol));
            v.put("balance", Integer.toString(o.filled)); v.put("date", num(o.price)); v.put("remark", o.status);
            return v;
        }

        /** Fills the whole order at the current price: position, funds, reports. */
        void fill(Order o) {
            double px = o.c.last, fee = feePerLot * o.vol;
            account.balance -= fee;
            account.commission += fee;
            if ("0".equals(o.eo)) {
                String key = o.c.code + "|" + o.bidAsk;
                Pos p = account.positions.computeIfAbsent(key, k -> new Pos());
                p.c = o.c; p.exchange = o.exchange; p.dir = o.bidAsk;
                p.avg = (p.avg * p.qty + px * o.vol) / (p.qty + o.vol);
                p.qty += o.vol;
                p.today += o.vol;
            } else {
                Pos p = closes(o);
                double pnl = (px - p.avg) * o.c.multiplier * o.vol * ("1".equals(p.dir) ? 1 : -1);
                account.balance += pnl;
                account.closeProfit += pnl;
                p.qty -= o.vol;
                p.today = "2".equals(o.eo) ? p.today - o.vol : Math.min(p.today, p.qty);
            }
            o.filled = o.vol;
            o.status = "0";
            String tradeNo = Integer.toString(NEXT_NO.incrementAndGet());
            String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
            Map<String, Object> t = new HashMap<>();
            // As the app lays out a trade (TradeStateUpdater): the exchange in quantity, the contract in
            // entrustType, buy/sell in amount, open/close in balance, the price in memo, the lots in
            // margin, the order in profit and the time in fee and category.
            t.put("accountId", account.user); t.put("orderId", o.no); t.put("quantity", o.exchange);
            t.put("memo", num(px)); t.put("entrustType", o.c.code); t.put("amount", o.bidAsk);
            t.put("balance", o.eo); t.put("custId", tradeNo); t.put("tradeType", "1"); t.put("success", true);
            t.put("margin", Integer.toString(o.vol)); t.put("profit", o.no);
            t.put("fee", time); t.put("reference", time); t.put("category", time);
            t.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date())); // not sent: the bills' day
            account.trades.add(t);
            send(12340, o.localNo, false, 0, report(o));
            Map<String, Object> r = report(o);
            r.put("tradeNo", tradeNo); r.put("tradePrice", num(px)); r.put("price", num(px));
            r.put("amount", Integer.toString(o.vol)); r.put("untradedQty", "0"); r.put("tradeTime", time);
            r.put("fee", num(fee));
            // the trade caches and the quote service's popup read the contract from direction, the
            // price from profit, buy/sell from quantity, open/close from entrustType, the lots from
            // balance, the order from remark, the order state from amount and the time from status
            // and operator
            r.put("operator", time); r.put("direction", o.c.code); r.put("profit", num(px)); r.put("quantity", o.bidAsk); r.put("entrustType", o.eo);
            r.put("balance", Integer.toString(o.vol)); r.put("remark", o.no); r.put("amount", o.status); r.put("status", time);
            send(12344, o.localNo, false, 0, r);
        }

        void cancel(In in, int len) {
            in.s(17); in.raw(17); in.s(6); in.s(81); in.s(4); in.s(5); in.s(5); in.s(17);
            String orderNo = in.s(26).trim();
            in.s(17); in.s(17); in.s(26); in.s(17); in.s(17); in.s(65);
            String seq = in.s(17);
            Order o = null;
            for (Order x : account.orders) if (x.no.equals(orderNo) || x.localNo.equals(orderNo)) o = x;
            boolean ok = o != null && "3".equals(o.status);
            Map<String, Object> v = new HashMap<>();
            v.put("result", ok ? "Y" : "N"); v.put("message", ok ? "撤单成功" : "委托不可撤");
            v.put("requestId", seq); v.put("orderNo", orderNo); v.put("systemOrderNo", orderNo);
            // the order caches (TradeStateUpdater, the quote service) read the flag from contractId,
            // the order from quantity and the message from remark
            v.put("contractId", ok ? "Y" : "N"); v.put("quantity", orderNo); v.put("remark", v.get("message"));
            send(12324, seq, false, 0, v);
            if (!ok) return;
            o.status = "5";
            Map<String, Object> r = report(o);
            r.put("cancelQty", Integer.toString(o.vol - o.filled)); r.put("remainQty", "0");
            // the order caches read the flag from orderId, the order from status, the cancelled
            // volume from operator and the new state from remark
            r.put("orderId", "Y"); r.put("status", o.no); r.put("operator", r.get("cancelQty")); r.put("remark", "5");
            send(12342, o.localNo, false, 0, r);
        }

        void maxVolume(In in) {
            in.s(17); in.raw(17);
            String exchange = in.s(6), code = in.s(81);
            in.s(4); in.s(5); in.s(17); in.s(17); in.s(65);
            String seq = in.s(17);
            Market.Contract c = contract(code);
            int max = c == null ? 0 : (int) Math.max(0, free() / (c.last * c.multiplier * marginRate + feePerLot));
            send(12326, seq, false, 0, Map.of("result", c == null ? "N" : "Y", "contractId", code, "exchangeNo",
                    exchange, "position", Integer.toString(max), "valid", true));
        }

        void quote(In in) {
            String first = in.s(17);
            in.raw(17);
            String[] f = { first, in.s(6), in.s(81), in.s(17), in.s(65), in.s(17) };
            Market.Contract c = null;
            for (String s : f) if (s != null && c == null && !s.isEmpty()) c = contract(s);
            if (c == null) return;
            Map<String, Object> v = new HashMap<>();
            v.put("result", "Y"); v.put("exNo", exchangeOf(c)); v.put("contract", c.code); v.put("contractName", c.name);
            v.put("newPrice", num(c.last)); v.put("limitUp", num(Market.round(c, c.base * 1.1f)));
            v.put("limitDown", num(Market.round(c, c.base * 0.9f))); v.put("preSettle", num(c.base));
            v.put("settle", num(c.base));
            send(12336, f[5], false, 0, v);
        }

        void bill(In in) {
            in.s(17); in.raw(17);
            String date = in.s(9);
            in.s(2);
            String seq = in.s(17);
            StringBuilder text = new StringBuilder("账户 " + account.user + " 结算单 " + date + "\n");
            boolean traded = false;
            for (Map<String, Object> t : account.trades) {
                if (!date.trim().equals(t.get("day"))) continue;
                traded = true;
                text.append(t.get("entrustType")).append(' ').append(t.get("amount")).append(' ')
                        .append(t.get("margin")).append('@').append(t.get("memo")).append('\n');
            }
            if (!traded) {
                // No trades that day: an empty answer, read by the bill screen as a failure with
                // the reason in accountNo (BillInquiryReceiver).
                send(12358, seq, true, 0, Map.of("billNo", "N", "accountNo", "无结算单 " + date));
                return;
            }
            text.append("手续费 ").append(num(account.commission)).append("  平仓盈亏 ")
                    .append(num(account.closeProfit)).append("  结存 ").append(num(account.balance)).append('\n');
            Map<String, Object> v = new HashMap<>();
            v.put("accountNo", account.user); v.put("billNo", date); v.put("text", text.toString());
            v.put("data", text.toString().getBytes(GBK)); v.put("flag", account.confirmedBills.contains(date));
            v.put("count", 1);
            list(12358, seq, List.of(v));
        }

        void bankAccounts(In in) {
            in.s(17); in.raw(17); in.s(65);
            String seq = in.s(17);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] b : account.banks) {
                // As the transfer screen reads a bank: bankBranch the code, bankAddress the name,
                // bankPhone the account number.
                rows.add(Map.of("accountId", account.user, "bankName", b[1], "bankCardNo", b[2], "bankBranch", b[0],
                        "bankAddress", b[1], "bankPhone", b[2], "moneyType", "CNY", "canTransfer", true, "result", "Y"));
            }
            list(12372, seq, rows);
        }

        void transfer(In in, int len) {
            in.s(17);
            byte[] fundPass = in.raw(17);
            String money = in.s(17), flag = in.s(3), bankCode = in.s(6);
            String card = in.s(42);
            byte[] bankPass = in.raw(17);
            String seq = in.s(17);
            String[] bank = null;
            for (String[] b : account.banks) if (b[0].equals(bankCode.trim()) || b[2].equals(card.trim())) bank = b;
            if (bank == null) return;
            // Both passwords come as the app encodes password fields (AppUtils.xorEncode).
            String refusal = !Arrays.equals(fundPass, encode(account.fundPassword)) ? "资金密码错误"
                    : !Arrays.equals(bankPass, encode(bank[3])) ? "银行密码错误" : null;
            if (refusal != null) {
                send(12368, seq, false, 0, Map.of("accountId", account.user, "success", false, "status", "N",
                        "price", money, "entrustType", flag, "serialId", seq, "requestKey", seq,
                        "bankCode", bank[0], "bankAccount", bank[2], "message", refusal));
                return;
            }
            if ("05".equals(flag)) {
                send(12384, seq, false, 0, Map.of("currency", "CNY", "availableBalance", bank[4],
                        "transferableBalance", bank[4], "withdrawableBalance", bank[4], "result", "Y",
                        "bankCode", bank[0], "bankAccount", bank[2]));
                return;
            }
            double amount = dbl(money), bankBalance = dbl(bank[4]);
            boolean in2 = "01".equals(flag);
            boolean ok = amount > 0 && (in2 ? bankBalance >= amount : free() >= amount);
            if (ok) {
                bank[4] = num(bankBalance + (in2 ? -amount : amount));
                account.balance += in2 ? amount : -amount;
                Map<String, Object> r = new HashMap<>();
                // Filled as the app's transfer screen reads a record: transferTime is the serial
                // (the key), fee the bank account, bankBranch the bank code, amount the bank name,
                // payee the time, currency the type code, channel the money, orderNo the status.
                r.put("transferId", seq); r.put("transferType", in2 ? 1 : 2); r.put("bankAccount", bank[2]);
                r.put("bankName", bank[1]); r.put("serialNo", seq); r.put("success", true); r.put("result", "Y");
                r.put("transferTime", seq); r.put("fee", bank[2]); r.put("bankBranch", bank[0]);
                r.put("amount", bank[1]); r.put("payee", new SimpleDateFormat("HH:mm:ss").format(new Date()));
                r.put("currency", flag); r.put("channel", num(amount)); r.put("orderNo", "成功"); r.put("bankCode", "Y");
                account.transfers.add(r);
            }
            send(12368, seq, false, 0, Map.of("accountId", account.user, "success", ok, "status", ok ? "Y" : "N",
                    "price", num(amount), "entrustType", flag, "serialId", seq, "requestKey", seq,
                    "bankCode", bank[0], "bankAccount", bank[2], "message", ok ? "" : "余额不足"));
        }

        void transferRecords(In in) {
            in.s(17); in.raw(17); in.s(17); in.s(9); in.s(9);
            list(12370, in.s(17), account.transfers);
        }

        void addCondition(In in, int len) {
            in.s(17); in.raw(17);
            String exchange = in.s(6), code = in.s(81);
            in.s(17);
            String bidAsk = in.s(5), eo = in.s(5), vol = in.s(17), price = in.s(17);
            in.s(6); in.s(65); in.s(5);
            String compare = in.s(17), attr = in.s(5);
            in.s(17);
            String limit = in.s(5);
            in.i();
            int orderType = in.i();
            if (len >= 332) in.s(5);
            String seq = in.s(17);
            Market.Contract c = contract(code);
            Map<String, Object> v = new HashMap<>();
            v.put("identify", seq);
            if (c == null) {
                v.put("billNo", "N"); v.put("remark", seq); v.put("triggerPrice", "合约不存在");
            } else {
                Cond k = new Cond();
                k.serial = Integer.toString(NEXT_NO.incrementAndGet()); k.exchange = exchange; k.c = c; k.bidAsk = bidAsk; k.eo = eo;
                k.vol = (int) dbl(vol); k.price = dbl(price); k.compare = dbl(compare); k.limit = limit.trim();
                k.attr = attr.trim(); k.orderType = orderType;
                Date now = new Date();
                k.setDate = new SimpleDateFormat("yyyyMMdd").format(now); k.setTime = new SimpleDateFormat("HH:mm:ss").format(now);
                account.conditions.add(k);
                // As the app reads an add reply (TradeStateUpdater.handleConditionReturn): billNo the
                // result, triggerTime the serial, exchangeCode / contractCode the set time / date.
                v.put("billNo", "Y"); v.put("remark", seq); v.put("triggerTime", k.serial);
                v.put("exchangeCode", k.setTime); v.put("contractCode", k.setDate); v.put("orderId", account.user);
            }
            send(12388, seq, false, 0, v);
        }

        void conditions(In in) {
            in.s(17); in.raw(17); in.s(6);
            String seq = in.s(17);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Cond k : account.conditions) {
                Map<String, Object> v = new HashMap<>();
                v.put("account", account.user); v.put("conditionSerial", k.serial); v.put("exchangeNo", k.exchange);
                v.put("contract", k.c.code); v.put("bidAsk", k.bidAsk); v.put("eoFlag", k.eo);
                v.put("orderVol", Integer.toString(k.vol)); v.put("orderPrice", num(k.price));
                v.put("compPrice", num(k.compare)); v.put("enabled", true);
                // As the app lists a condition (CustomTabLayout.updateConditionList): lastPrice the
                // condition attribute, condiTouch 0 untriggered / 1 triggered, and for a triggered
                // one condiOrderState 1, the state the app gives a condition it added, so that one
                // fired while listed reads the same (TradeStateUpdater.handleConditionReturn).
                v.put("lastPrice", k.attr); v.put("condiLimit", k.limit); v.put("condiOrdtype", k.orderType);
                v.put("condiTouch", k.state); v.put("setDate", k.setDate); v.put("setTime", k.setTime);
                v.put("touchDate", k.touchTime); v.put("touchTime", k.setDate);
                v.put("condiOrderState", k.state); v.put("result", "Y");
                rows.add(v);
            }
            list(12400, seq, rows);
        }

        /** A crossed condition: the order is placed and the trigger pushed. */
        void fire(Cond k) {
            Order o = new Order();
            o.no = Integer.toString(NEXT_NO.incrementAndGet()); o.localNo = "C" + k.serial; o.c = k.c; o.exchange = k.exchange;
            // Order type 5 carries its limit price; the others go at the current price.
            o.bidAsk = k.bidAsk; o.eo = k.eo; o.price = k.orderType == 5 ? k.price : k.c.last; o.vol = k.vol; o.status = "3";
            o.time = k.touchTime;
            Map<String, Object> v = new HashMap<>();
            v.put("accountNo", account.user); v.put("orderRef", k.serial); v.put("contractCode", k.c.code);
            v.put("direction", k.bidAsk); v.put("openClose", k.eo); v.put("orderQuantity", Integer.toString(k.vol));
            v.put("orderPrice", num(k.price)); v.put("triggerPrice", num(k.compare)); v.put("touchPrice", num(k.c.last));
            v.put("touchTime", k.touchTime); v.put("message", "条件单已触发"); v.put("quantity", k.vol);
            // As the app matches a trigger to its list: startTime the serial, operatorId / remark
            // the touch date / time.
            v.put("startTime", k.serial); v.put("operatorId", k.touchTime); v.put("remark", k.setDate);
            send(12402, k.serial, false, 0, v);
            account.orders.add(o);
            if (marketable(o.bidAsk, o.price, o.c.last)) fill(o);
            else send(12340, o.localNo, false, 0, report(o));
        }

        /** Contract-info download: type 1 location.xml, 2 contractinfo.xml, in 1 KB chunks. */
        void file(In in) {
            in.s(17);
            int type = in.i();
            float have = in.f();
            String seq = in.s(17);
            String[] f = files.get(type);
            boolean newest = f == null || (float) dbl(f[0]) <= have; // the version travels as a float
            byte[] content = newest ? new byte[0] : f[1].getBytes(StandardCharsets.UTF_8);
            int chunks = (content.length + 1023) / 1024;
            Map<String, Object> v = new HashMap<>();
            v.put("totalSize", type); v.put("finished", true); v.put("chunkIndex", chunks);
            v.put("filePath", newest ? "N" : "Y"); v.put("fileHash", newest ? "newest" : f[0]);
            send(12354, seq, false, 0, v);
            for (int k = 1; k <= chunks; k++) {
                Map<String, Object> c = new HashMap<>();
                c.put("totalSize", type); c.put("finished", false); c.put("chunkIndex", chunks); c.put("chunkCount", k);
                c.put("content", Arrays.copyOfRange(content, (k - 1) * 1024, Math.min(content.length, k * 1024)));
                send(12354, seq, false, 0, c);
            }
        }
    }

    static byte[] le(int v, int n) {
        byte[] r = new byte[n];
        for (int i = 0; i < n; i++) r[i] = (byte) (v >> (8 * i));
        return r;
    }
}
