// Stands in for the quote server: speaks the app's quote protocol (frames as the app's
// PacketEncoder writes them, replies in the layout OptionClient reads) on one local port.
// Frame head, little-endian: mark 0x6C3A, type u16, version byte (0xC0 = zlib body), flag byte,
// body length u16. Most frames then carry a sub-frame head: sequence, sub type, count, page index.

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

/**
 * Serves the quote protocol on a loopback port, one thread per connection: each Client reads an
 * 8-byte little-endian frame head, then its body, and handle dispatches on the frame type to
 * handlers that build fixed-width records from the shared Market and reply through send,
 * sendRecords (split into numbered frames) or sendCompressed (zlib). A quote request (0x7002)
 * stores the client's contract list and sequence, which pushQuotes later resends to every listed
 * client. Access to the client list goes through its own lock, and reads of bar arrays mostly hold
 * the Market's lock, since step changes them. A failed push clears the subscription.
 */
final class QuoteServer {
    static final int MARK = 0x6C3A;
    static final Charset GBK = Charset.forName("GBK");
    /** K-line period code (the request's sub type) to seconds; 1 and unknown codes are 1 minute. */
    static final Map<Integer, Integer> PERIODS = Map.of(14, 180, 2, 300, 15, 600, 3, 900, 4, 1800, 5, 3600,
            13, 3 * 3600, 6, 86400, 7, 7 * 86400, 8, 31 * 86400);

    private final Market market;
    private final Path uploadDir;
    private final List<Client> clients = new ArrayList<>();

    QuoteServer(Market market, Path uploadDir) {
        this.market = market;
        this.uploadDir = uploadDir;
    }

    void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Client c = new Client(server.accept());
                    synchronized (clients) { clients.add(c); }
                    new Thread(c, "quote-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "quote-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** After a price move: each client gets fresh quotes and dynamic quotes of its subscribed contracts. */
    void pushQuotes() {
        List<Client> copy;
        synchronized (clients) { copy = new ArrayList<>(clients); }
        for (Client c : copy) {
            if (c.subscribed != null) {
                c.sendQuotes(c.subscribedSeq, c.subscribed);
                c.sendDynamic(c.subscribed);
            }
        }
    }

    static final class Out {
        final ByteBuffer b;
        Out(int size) { b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN); }
        Out u8(int v) { b.put((byte) v); return this; }
        Out u16(int v) { b.putShort((short) v); return this; }
        Out i32(int v) { b.putInt(v); return this; }
        Out f32(double v) { b.putFloat((float) v); return this; }
        Out str(String s, int width) {
            byte[] x = s.getBytes(GBK);
            b.put(x, 0, Math.min(x.length, width - 1));
            for (int i = Math.min(x.length, width - 1); i < width; i++) b.put((byte) 0);
            return this;
        }
        byte[] bytes() { return b.array(); }
    }

    static String cstr(ByteBuffer in, int width) {
        byte[] x = new byte[width];
        in.get(x);
        int n = 0;
        while (n < width && x[n] != 0) n++;
        return new String(x, 0, n, GBK);
    }

    final class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile List<int[]> subscribed;
        volatile int subscribedSeq;
        final Map<Integer, ByteArrayOutputStream> uploads = new HashMap<>();

        Client(Socket socket) throws IOException {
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
                    int type = h.getShort() & 0xffff;
                    h.get();
                    h.get();
                    byte[] body = new byte[h.getShort() & 0xffff];
                    in.readFully(body);
                    handle(type, ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN));
                }
            } catch (EOFException e) {
                // client closed
            } catch (IOException e) {
                System.err.println("quote client: " + e);
            } finally {
                synchronized (clients) { clients.remove(this); }
            }
        }

        void handle(int type, ByteBuffer in) throws IOException {
            if (type == 0x4100) { send(0x4100, 0, new byte[0]); return; }
            if (type == 0x7017) { ticks(in.get(), in.getInt()); return; }
            int seq = in.getShort() & 0xffff, subType = in.getShort() & 0xffff;
            int count = in.getShort() & 0xffff, pageIndex = in.getShort() & 0xffff;
            switch (type) {
            case 0x7018: login(seq, in); break;
            case 0x7005: table(seq, subType, in); break;
            case 0x7002: {
                in.get(); // simple flag
                List<int[]> list = new ArrayList<>();
                while (in.remaining() >= 4) list.add(new int[] { in.get(), in.getShort() & 0xffff });
                subscribed = list;
                subscribedSeq = seq;
                sendQuotes(seq, list);
                break;
            }
            case 0x7003: tline(seq, in.get(), in.getShort() & 0xffff); break;
            case 0x7004: kline(seq, subType, in); break;
            case 0x7013: upload(seq, count, pageIndex, in); break;
            case 0x7014: newsSubscription(seq, in); break;
            case 0x7019: {
                List<Market.News> list = new ArrayList<>();
                while (in.remaining() >= 20) {
                    String id = cstr(in, 20);
                    for (Market.News n : market.news) if (n.id.equals(id)) list.add(n);
                }
                sendNews(0x7019, seq, list);
                break;
            }
            case 0x7016: newsContent(seq, cstr(in, 20)); break;
            case 0x431A: newsHistory(seq, in); break;
            case 0x7041: file(in); break;
            default: System.err.println("quote: unknown frame 0x" + Integer.toHexString(type));
            }
        }

        synchronized void send(int type, int version, byte[] body) throws IOException {
            out.write(new Out(8).u16(MARK).u16(type).u8(version).u8(0).u16(body.length).bytes());
            out.write(body);
            out.flush();
        }

        /** Records after a sub-frame head, split into frames that fit the u16 length. */
        void sendRecords(int type, int seq, int subType, List<byte[]> records) throws IOException {
            int size = records.isEmpty() ? 1 : records.get(0).length;
            int perFrame = Math.max(1, 60000 / size);
            int frames = Math.max(1, (records.size() + perFrame - 1) / perFrame);
            for (int f = 0; f < frames; f++) {
                List<byte[]> part = records.subList(f * perFrame, Math.min(records.size(), (f + 1) * perFrame));
                Out o = new Out(8 + part.size() * size).u16(seq).u16(subType).u16(frames).u16(f);
                for (byte[] r : part) o.b.put(r);
                send(type, 0, o.bytes());
            }
        }

        void login(int seq, ByteBuffer in) throws IOException {
            String user = cstr(in, 9);
            in.position(in.position() + 9 + 20 + 4 + 4);
            String version = cstr(in, 37);
            int code;
            String message;
            if (compareVersions(version, market.minVersion) < 0) {
                code = -5;
                message = "客户端版本过低，最低版本" + market.minVersion;
            } else if (!market.users.contains(user)) {
                code = 0;
                message = "用户" + user + "无行情权限";
            } else {
                code = 1;
                message = "登录成功";
            }
            send(0x7018, 0, new Out(136).u16(seq).u16(0).u16(1).u16(0).i32(code).str(message, 64).bytes());
        }

        void table(int seq, int subType, ByteBuffer in) throws IOException {
            List<byte[]> records = new ArrayList<>();
            if (subType == 4) {
                for (Market.Page p : market.pages) records.add(new Out(51).u8(p.level).str(p.title, 50).bytes());
            } else if (subType == 0) {
                int page = in.get();
                for (Market.Mkt k : market.markets) {
                    if (k.page == page) records.add(new Out(102).u8(k.id).u8(2 * k.sessions.length).b.put(statuses(k.sessions)).array());
                }
            } else if (subType == 6) {
                int page = in.get();
                for (Market.Contract c : market.contracts) {
                    if (market.market(c.market).page == page) {
                        records.add(new Out(32).b.put(contract(c)).putInt(c.multiplier).put(new byte[6]).array());
                    }
                }
            } else if (subType == 3) {
                int page = in.get();
                for (Market.Contract c : market.contracts) {
                    if (c.special != null && market.market(c.market).page == page) {
                        records.add(new Out(104).u8(c.market).u16(c.id).u8(2 * c.special.length)
                                .b.put(statuses(c.special)).array());
                    }
                }
            } else if (subType == 5) {
                while (in.remaining() >= 3) {
                    Market.Contract c = market.contract(in.get(), in.getShort() & 0xffff);
                    if (c == null) continue;
                    Market.Mkt k = market.market(c.market);
                    records.add(new Out(123).b.put(contract(c)).put((byte) (2 * k.sessions.length)).put(statuses(k.sessions)).array());
                }
            }
            sendRecords(0x7005, seq, subType, records);
        }

        /** Type, id, code, name and decimals: the 22 bytes every contract record starts with. */
        byte[] contract(Market.Contract c) {
            return new Out(22).u8(c.market).u16(c.id).str(c.code, 9).str(c.name, 9).u8(c.decimals).bytes();
        }

        /**
         * 20 status slots (epoch second of today's session start or end in Beijing time, the next
         * day once past midnight; 1 open / 0 closed), one pair per session. The record's mode byte
         * before them is the count of slots used.
         */
        byte[] statuses(int[][] sessions) {
            Out o = new Out(100);
            long day = (System.currentTimeMillis() / 1000 + 28800) / 86400 * 86400 - 28800, last = 0;
            for (int[] s : sessions) {
                for (int k = 0; k < 2; k++) {
                    long t = day + s[k] / 100 * 3600 + s[k] % 100 * 60;
                    last = t < last ? t + 86400 : t;
                    o.i32((int) last).u8(1 - k);
                }
            }
            return o.bytes();
        }

        void sendQuotes(int seq, List<int[]> list) {
            List<byte[]> records = new ArrayList<>();
            synchronized (market) {
                for (int[] k : list) {
                    Market.Contract c = market.contract(k[0], k[1]);
                    if (c != null) records.add(quote(c));
                }
            }
            // The client drops the last record of a single or final frame: a closing empty one.
            records.add(new byte[79]);
            try {
                sendRecords(0x7002, seq, 0, records);
            } catch (IOException e) {
                subscribed = null;
            }
        }

        /**
         * Dynamic quotes (0x8000 kind 14, no sub-frame head): market, field 3 = latest price, 26 =
         * the day's average and 18 = the day's volume as the quote record has them, contract id.
         */
        void sendDynamic(List<int[]> list) {
            try {
                for (int[] k : list) {
                    Market.Contract c;
                    ByteBuffer q = null;
                    synchronized (market) {
                        c = market.contract(k[0], k[1]);
                        if (c != null) q = ByteBuffer.wrap(quote(c)).order(ByteOrder.LITTLE_ENDIAN);
                    }
                    if (c != null) send(0x8000, 0, new Out(23).u8(14).u8(0).u16(c.market).u8(3).f32(q.getFloat(3))
                            .u8(26).f32(q.getFloat(27)).u8(18).f32(q.getFloat(31)).i32(c.id).bytes());
                }
            } catch (IOException e) {
                subscribed = null;
            }
        }

        byte[] quote(Market.Contract c) {
            long now = System.currentTimeMillis() / 1000;
            int ds = Math.min(market.dayStart(now), c.n - 1);
            double high = c.h[ds], low = c.l[ds], volume = 0, amount = 0;
            for (int i = ds; i < c.n; i++) {
                high = Math.max(high, c.h[i]);
                low = Math.min(low, c.l[i]);
                volume += c.v[i];
                amount += c.v[i] * c.c[i] * c.multiplier;
            }
            double prev = ds > 0 ? c.c[ds - 1] : c.base;
            double avg = volume > 0 ? amount / volume / c.multiplier : c.last;
            double change = c.last - prev;
            int depth = (int) (volume % 97) + 3;
            return new Out(79).u8(c.market).u16(c.id).f32(c.last).f32(c.o[ds]).f32(high).f32(low).f32(prev)
                    .f32(prev).f32(Market.round(c, (float) avg)).f32(volume).f32(amount).f32(20000 + volume / 3)
                    .f32(c.last - c.tick).f32(depth).f32(c.last + c.tick).f32(depth + 7)
                    .f32(Market.round(c, (float) (prev * 1.07))).f32(Market.round(c, (float) (prev * 0.93)))
                    .f32(Market.round(c, (float) avg)).f32(change).f32(change / prev * 100).bytes();
        }

        void tline(int seq, int marketId, int id) throws IOException {
            List<byte[]> records = new ArrayList<>();
            Market.Contract c = market.contract(marketId, id);
            if (c != null) {
                synchronized (market) {
                    long now = System.currentTimeMillis() / 1000;
                    double volume = 0, amount = 0;
                    // As TLineDataHelper reads a point: price, average price, open interest, running volume.
                    for (int i = market.dayStart(now); i < c.n; i++) {
                        volume += c.v[i];
                        amount += c.v[i] * c.c[i];
                        records.add(new Out(21).i32((int) market.barTime(i)).f32(c.c[i])
                                .f32(Market.round(c, (float) (volume > 0 ? amount / volume : c.c[i]))).f32(20000 + volume / 3)
                                .f32(volume).u8(i == c.n - 1 ? 0 : 1).bytes());
                    }
                }
            }
            sendRecords(0x7003, seq, 0, records);
        }

        void kline(int seq, int period, ByteBuffer in) throws IOException {
            Market.Contract c = market.contract(in.get(), in.getShort() & 0xffff);
            in.getInt(); // begin time
            int end = in.getInt();
            int count = in.getShort() & 0xffff;
            List<byte[]> records = new ArrayList<>();
            if (c != null) {
                long endTime = end > 0 ? end : Long.MAX_VALUE;
                List<double[]> bars = market.bars(c, PERIODS.getOrDefault(period, 60), endTime, count + 1);
                double prevClose = bars.size() > count ? bars.remove(0)[4] : c.base;
                for (double[] b : bars) {
                    records.add(new Out(32).i32((int) b[0]).f32(b[1]).f32(b[2]).f32(b[3]).f32(b[4]).f32(b[5])
                            .f32(b[6]).f32(b[4] - prevClose).bytes());
                    prevClose = b[4];
                }
            }
            sendRecords(0x7004, seq, period, records);
        }

        /** Minute ticks of the market's first contract today: time, average price, volume, amount, open interest. */
        void ticks(int marketId, int startTime) throws IOException {
            Market.Contract c = null;
            for (Market.Contract k : market.contracts) if (k.market == marketId && c == null) c = k;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            long now = System.currentTimeMillis() / 1000;
            body.write(new Out(5).u8(marketId).i32(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000)))).bytes());
            if (c != null) {
                synchronized (market) {
                    double volume = 0, amount = 0;
                    for (int i = market.dayStart(now); i < c.n; i++) {
                        volume += c.v[i];
                        amount += c.v[i] * c.c[i];
                        if (market.barTime(i) < startTime) continue;
                        body.write(new Out(20).i32((int) market.barTime(i))
                                .f32(Market.round(c, (float) (volume > 0 ? amount / volume : c.c[i])))
                                .f32(c.v[i]).f32(c.v[i] * c.c[i] * c.multiplier).f32(20000 + volume / 3).bytes());
                        if (body.size() > 65000) break;
                    }
                }
            }
            send(0x7017, 0, body.toByteArray());
        }

        void upload(int seq, int count, int pageIndex, ByteBuffer in) throws IOException {
            String user = cstr(in, 20);
            cstr(in, 30);
            cstr(in, 20);
            int length = in.getInt();
            ByteArrayOutputStream log = uploads.computeIfAbsent(seq, k -> new ByteArrayOutputStream());
            log.write(in.array(), in.position(), Math.min(length, in.remaining()));
            if (pageIndex + 1 >= count) {
                uploads.remove(seq);
                Files.createDirectories(uploadDir);
                Files.write(uploadDir.resolve(user.replaceAll("[^A-Za-z0-9_-]", "_") + "-" + seq + ".log"), log.toByteArray());
                send(0x7013, 0, new Out(12).u16(seq).u16(0).u16(1).u16(0).i32(1).bytes());
            }
        }

        void newsSubscription(int seq, ByteBuffer in) throws IOException {
            List<Market.News> list = new ArrayList<>();
            while (in.remaining() >= 25) {
                String subject = cstr(in, 16), date = cstr(in, 9);
                for (Market.News n : market.news) {
                    if (n.classCode.equals(subject) && yyyymmdd(n.time).compareTo(date) >= 0) list.add(n);
                }
            }
            sendNews(0x7014, seq, list);
        }

        void newsHistory(int seq, ByteBuffer in) throws IOException {
            int time = in.getInt();
            String column = cstr(in, 16);
            int direction = in.get();
            List<Market.News> list = new ArrayList<>();
            for (Market.News n : market.news) {
                if ((column.isEmpty() || n.classCode.equals(column)) && (direction == 1 ? n.time > time : n.time < time)) {
                    list.add(n);
                }
            }
            sendNews(0x431A, seq, list);
        }

        void newsContent(int seq, String id) throws IOException {
            for (Market.News n : market.news) {
                if (n.id.equals(id)) {
                    byte[] text = n.content.getBytes(GBK);
                    Out o = new Out(28 + text.length + 1).u16(seq).u16(0).u16(1).u16(0).str(n.id, 20);
                    o.b.put(text);
                    sendCompressed(0x7016, o.bytes());
                }
            }
        }

        /** Count, then each caption as fields: type byte, u16 length, value. */
        void sendNews(int type, int seq, List<Market.News> list) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(new Out(12).u16(seq).u16(0).u16(1).u16(0).i32(list.size()).bytes());
            for (Market.News n : list) {
                String summary = n.content.length() > 20 ? n.content.substring(0, 20) : n.content;
                body.write(7);
                field(body, 0, n.id.getBytes(GBK));
                field(body, 1, new Out(4).i32(Integer.parseInt(n.classCode)).bytes());
                field(body, 2, n.id.getBytes(GBK));
                field(body, 3, summary.getBytes(GBK));
                field(body, 4, n.title.getBytes(GBK));
                field(body, 6, java.util.Arrays.copyOf(n.classCode.getBytes(GBK), 16)); // tag: the news class
                body.write(7);
                body.write(new Out(6).u16(4).i32(n.time).bytes());
            }
            sendCompressed(type, body.toByteArray());
        }

        void field(ByteArrayOutputStream body, int type, byte[] value) throws IOException {
            body.write(type);
            body.write(new Out(2).u16(value.length).bytes());
            body.write(value);
        }

        /** zlib-compressed when the body fits the client's 8 KB inflate buffer. */
        void sendCompressed(int type, byte[] body) throws IOException {
            if (body.length > 8 * 1024) {
                send(type, 0, body);
                return;
            }
            Deflater d = new Deflater();
            d.setInput(body);
            d.finish();
            byte[] buf = new byte[body.length + 64];
            int len = d.deflate(buf);
            d.end();
            send(type, 0xC0, java.util.Arrays.copyOf(buf, len));
        }

        /** A file in 1024-byte packets after an info packet; none when the client's version is current. */
        void file(ByteBuffer in) throws IOException {
            cstr(in, 17);
            int type = in.getInt();
            cstr(in, 32);
            String oldVersion = cstr(in, 17);
            Market.FileEntry f = market.files.get(type);
            boolean current = f == null || f.version.equals(oldVersion);
            int total = current ? 0 : (f.content.length + 1023) / 1024;
            String version = f == null ? oldVersion : f.version;
            send(0x7041, 0, filePacket(true, type, version, 0, total, current ? "已是最新" : "", new byte[0]));
            for (int i = 1; i <= total; i++) {
                byte[] chunk = java.util.Arrays.copyOfRange(f.content, (i - 1) * 1024, Math.min(f.content.length, i * 1024));
                send(0x7041, 0, filePacket(false, type, version, i, total, "", chunk));
            }
        }

        byte[] filePacket(boolean info, int type, String version, int index, int total, String msg, byte[] data) {
            Out o = new Out(1267).str("file" + type, 17).str("0", 2).str("", 65).u8(info ? 1 : 0).i32(type)
                    .str(version, 32).str("", 32).i32(index).i32(total).str(msg, 65);
            o.b.put(data).position(o.b.position() + 1024 - data.length);
            return o.str(new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date()), 17).bytes();
        }
    }

    static String yyyymmdd(int time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time * 1000L));
    }

    /** Compares the digit groups of two versions ("type.1.2" against "1.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^[^0-9]*", "").split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
