// Stands in for the quote server's market: the pages, markets, contracts, users and news of
// market.txt, with prices that move on a seeded timer. Minute bars are kept from 30 days back;
// quotes, T-lines, ticks and K-lines are all computed from them.

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

final class Market {
    static final int HISTORY_DAYS = 30;

    static final class Page { int level; String title; }
    static final class Mkt { int id, page, mode; int[][] sessions; }
    static final class News { String id, classCode, title, content; int time; }
    static final class FileEntry { String version; byte[] content; }

    static final class Contract {
        int market, id, decimals, multiplier;
        String code, name;
        float tick, base;
        int[][] special;
        int n;
        float[] o = new float[0], h = o, l = o, c = o, v = o;
        float last;

        void addBar(float open) {
            if (n == o.length) {
                int cap = Math.max(64, n * 2);
                o = Arrays.copyOf(o, cap); h = Arrays.copyOf(h, cap); l = Arrays.copyOf(l, cap);
                c = Arrays.copyOf(c, cap); v = Arrays.copyOf(v, cap);
            }
            o[n] = h[n] = l[n] = c[n] = open;
            v[n++] = 0;
        }

        void move(float price, float volume) {
            last = price;
            int i = n - 1;
            c[i] = price;
            h[i] = Math.max(h[i], price);
            l[i] = Math.min(l[i], price);
            v[i] += volume;
        }
    }

    long seed;
    String minVersion;
    final Set<String> users = new HashSet<>();
    final List<Page> pages = new ArrayList<>();
    final List<Mkt> markets = new ArrayList<>();
    final List<Contract> contracts = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<Integer, FileEntry> files = new HashMap<>();
    /** Epoch second of the first minute bar. */
    long start;
    private Random random;

    static Market load(Path file, long now) throws Exception {
        Market m = new Market();
        SimpleDateFormat newsTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        newsTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); // the zone the app shows news times in
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            switch (f[0]) {
            case "seed": m.seed = Long.parseLong(f[1]); break;
            case "minVersion": m.minVersion = f[1]; break;
            case "user": m.users.add(f[1]); break;
            case "page": { Page p = new Page(); p.level = Integer.parseInt(f[1]); p.title = f[2]; m.pages.add(p); break; }
            case "market": {
                Mkt k = new Mkt();
                k.id = Integer.parseInt(f[1]); k.page = Integer.parseInt(f[2]); k.mode = Integer.parseInt(f[3]);
                k.sessions = sessions(f[4]);
                m.markets.add(k);
                break;
            }
            case "contract": {
                Contract c = new Contract();
                c.market = Integer.parseInt(f[1]); c.id = Integer.parseInt(f[2]); c.code = f[3]; c.name = f[4];
                c.decimals = Integer.parseInt(f[5]); c.tick = Float.parseFloat(f[6]); c.base = Float.parseFloat(f[7]);
                c.multiplier = Integer.parseInt(f[8]);
                m.contracts.add(c);
                break;
            }
            case "special": m.contract(Integer.parseInt(f[1]), Integer.parseInt(f[2])).special = sessions(f[3]); break;
            case "news": {
                News n = new News();
                n.id = f[1]; n.classCode = f[2]; n.time = (int) (newsTime.parse(f[3]).getTime() / 1000);
                n.title = f[4]; n.content = f[5];
                m.news.add(n);
                break;
            }
            case "file": {
                FileEntry e = new FileEntry();
                e.version = f[2];
                e.content = f[3].replace("\\n", "\n").getBytes(StandardCharsets.UTF_8);
                m.files.put(Integer.parseInt(f[1]), e);
                break;
            }
            default: throw new IllegalArgumentException("unknown line: " + line);
            }
        }
        m.random = new Random(m.seed);
        m.start = now / 60 * 60 - HISTORY_DAYS * 86400L;
        for (Contract c : m.contracts) {
            c.last = c.base;
            c.addBar(c.base);
        }
        // The history: one move per minute up to the current minute.
        for (long t = m.start + 60; t <= now; t += 60) {
            for (Contract c : m.contracts) {
                c.addBar(c.last);
                c.move(m.nextPrice(c, 3), 1 + m.random.nextInt(200));
            }
        }
        return m;
    }

    private static int[][] sessions(String s) {
        String[] parts = s.trim().split(" ");
        int[][] r = new int[parts.length][2];
        for (int i = 0; i < parts.length; i++) {
            String[] p = parts[i].split("-");
            r[i][0] = Integer.parseInt(p[0]);
            r[i][1] = Integer.parseInt(p[1]);
        }
        return r;
    }

    /** A move of up to maxTicks ticks either way; the price stays within half and double its base. */
    private float nextPrice(Contract c, int maxTicks) {
        int k = random.nextInt(2 * maxTicks + 1) - maxTicks;
        if (c.last < c.base / 2) k = Math.abs(k);
        if (c.last > c.base * 2) k = -Math.abs(k);
        return round(c, c.last + k * c.tick);
    }

    static float round(Contract c, float price) {
        double scale = Math.pow(10, c.decimals + 2);
        return (float) (Math.round(price * scale) / scale);
    }

    /** One live move at epoch second now: a new minute bar when the minute changed. */
    synchronized void step(long now) {
        long minute = start + (long) (contracts.get(0).n - 1) * 60;
        for (Contract c : contracts) {
            for (long t = minute + 60; t <= now; t += 60) c.addBar(c.last);
            if (random.nextInt(3) > 0) c.move(nextPrice(c, 2), 1 + random.nextInt(20));
        }
    }

    Contract contract(int market, int id) {
        for (Contract c : contracts) if (c.market == market && c.id == id) return c;
        return null;
    }

    Mkt market(int id) {
        for (Mkt k : markets) if (k.id == id) return k;
        return null;
    }

    long barTime(int i) {
        return start + i * 60L;
    }

    /** Index of the first bar of the day holding epoch second t (Beijing time, as the app's K-line days). */
    int dayStart(long t) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        cal.setTimeInMillis(t * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) Math.max(0, (cal.getTimeInMillis() / 1000 - start + 59) / 60);
    }

    /**
     * Bars of periodSeconds (86400 and more: Beijing calendar days, weeks, months) ending at or before
     * endTime, at most count of them, oldest first: {time, open, high, low, close, volume, amount}.
     */
    synchronized List<double[]> bars(Contract c, int periodSeconds, long endTime, int count) {
        List<double[]> out = new ArrayList<>();
        long key = Long.MIN_VALUE;
        for (int i = 0; i < c.n && barTime(i) <= endTime; i++) {
            long k = periodKey(barTime(i), periodSeconds);
            if (k != key || out.isEmpty()) {
                key = k;
                out.add(new double[] { barTime(i), c.o[i], c.h[i], c.l[i], c.c[i], 0, 0 });
            }
            double[] b = out.get(out.size() - 1);
            // A minute-period bar stands at the minute of its last update, as the app stamps the live bar.
            if (periodSeconds < 86400) b[0] = barTime(i);
            b[2] = Math.max(b[2], c.h[i]);
            b[3] = Math.min(b[3], c.l[i]);
            b[4] = c.c[i];
            b[5] += c.v[i];
            b[6] += c.v[i] * c.c[i] * c.multiplier;
        }
        return new ArrayList<>(out.subList(Math.max(0, out.size() - count), out.size()));
    }

    private static long periodKey(long t, int periodSeconds) {
        if (periodSeconds < 86400) return t / periodSeconds;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        cal.setTimeInMillis(t * 1000);
        int y = cal.get(Calendar.YEAR);
        if (periodSeconds == 86400) return y * 1000L + cal.get(Calendar.DAY_OF_YEAR);
        // Weeks from Monday, as the app counts them: day 0 (1970-01-01, Beijing) was a Thursday.
        if (periodSeconds == 7 * 86400) return ((t + 28800) / 86400 + 3) / 7;
        return y * 100L + cal.get(Calendar.MONTH);
    }
}
