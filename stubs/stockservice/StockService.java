/*
 * Stand-in for the supplier's SOAP stock service (an ASP.NET .asmx service that can't be had here):
 * a small HTTP server on this machine that answers the operations the app calls, each answer
 * computed from the request and the data file beside it, stockservice.txt. Run it alone from the
 * project folder with
 *     java stubs/stockservice/StockService.java 8080
 * and point the app at the address it prints (the system property stockservice.url). The tests
 * start it in-process on a free loopback port.
 */
package stockservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers SOAP 1.1 POSTs on the loopback address at PATH. The constructor loads the bracketed
 * sections of stockservice.txt into data and starts an HttpServer. Its handler checks that the
 * SOAPAction header equals the operation element's namespace plus name. It then collects that
 * element's children as parameters, where the first of a name wins, and wraps the string from
 * answer, escaped, in a name-Response/name-Result element. GetCompany, GetStock and StoneDetailLog
 * need a member whose Username and Password match the members section; otherwise they return
 * AUTH_FAIL. GetStock keeps the stones that pass matches and returns them five per page, and any
 * exception becomes a soap:Fault with HTTP 500.
 */
public class StockService {

    public static final String PATH = "/mobile/appintegration.asmx";
    public static final String NAMESPACE = "http://www.stockservice.example/";
    /** The text the app's WebService compares an answer with to tell a refused member. */
    public static final String AUTH_FAIL = "Diasense authentication failed :(";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    static final int PAGE_SIZE = 5;

    /** Request filters that name one or more of a stone's values, as a comma list. */
    static final String[][] LISTS = {{"Shape", "SHAPE"}, {"Color", "COLOR"}, {"Clarity", "CLARITY"},
            {"Cut", "CUT"}, {"Polish", "POLISH"}, {"Sym", "SYM"}, {"FL", "FL"}, {"Brown", "BROWN"},
            {"Green", "GREEN"}, {"Milky", "MILKY"}, {"Certificate", "LAB"}, {"Country", "LOCATION"},
            {"FancyColor", "FANCYCOLOR"}, {"FancyOvertone", "FANCYCOLOROVERTONE"},
            {"FancyIntensity", "FANCYCOLORINTENSITY"}, {"FLColor", "FLCOLOR"}, {"Luster", "LUSTER"},
            {"BIC", "BIC"}, {"BIT", "BIT"}, {"Culet", "CULET"}, {"CuletCondition", "CULETCONDITION"},
            {"Girdle", "GIRDLE"}, {"GirdlePer", "GIRDLEPER"}, {"StoneNO", "STONEID"}, {"EyeClean", "EYECLEAN"}};
    /** Request filters "from-to" on a stone's number. */
    static final String[][] RANGES = {{"Carat", "CARAT"}, {"Price", "RATE"}, {"Depth", "TDEPTH"},
            {"Table", "TABLE"}, {"PA", "PA"}, {"PH", "PH"}, {"CA", "CA"}, {"CH", "CH"}};
    /** L, W and D are the three parts of DIAMETER, "LxWxD". */
    static final String[] DIAMETER_PARTS = {"L", "W", "D"};

    final Map<String, List<Map<String, String>>> data;
    /** "SupplierID StoneID" of every StoneDetailLog, in order. */
    public final List<String> stoneLog = Collections.synchronizedList(new ArrayList<String>());
    final HttpServer server;

    StockService(int port) throws IOException {
        data = read(Paths.get("stubs", "stockservice", "stockservice.txt").toString());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static StockService start(int port) throws IOException {
        return new StockService(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        StockService service = start(Integer.parseInt(args[0]));
        System.out.println("Stock service stand-in: " + service.url());
    }

    /*
     * The data file: sections in [brackets], each a header row naming the elements and a row per
     * record, the values split by '|'
     */
    static Map<String, List<Map<String, String>>> read(String file) throws IOException {
        Map<String, List<Map<String, String>>> sections = new LinkedHashMap<>();
        List<Map<String, String>> rows = null;
        String[] header = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                sections.put(line.substring(1, line.indexOf(']')), rows);
                header = null;
                continue;
            }
            String[] cells = line.split("\\|", -1);
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++)
                row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return sections;
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element soapBody = (Element) f.newDocumentBuilder().parse(ex.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element op = firstElement(soapBody);
            String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            if (!action.equals(op.getNamespaceURI() + op.getLocalName()) || !NAMESPACE.equals(op.getNamespaceURI()))
                throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE)
                    params.putIfAbsent(n.getLocalName(), n.getTextContent());
            }
            String name = op.getLocalName();
            body = "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>"
                    + escape(answer(name, params)) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] out = (XML + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    String answer(String operation, Map<String, String> params) throws ParseException {
        Map<String, String> member = member(params);
        switch (operation) {
            case "GetCompany":
                if (member == null)
                    return AUTH_FAIL;
                Map<String, String> detail = new LinkedHashMap<>(member);
                detail.remove("USERNAME");
                detail.remove("PASSWORD");
                return XML + "<Member>" + element("MemberDetail", detail) + "</Member>";
            case "GetCountry":
                StringBuilder countries = new StringBuilder(XML + "<CountryList>");
                for (Map<String, String> country : data.get("countries"))
                    countries.append(element("Country", country));
                return countries + "</CountryList>";
            case "GetColor":
                return XML + "<GetColorResult>" + escape(data.get("color").get(0).get("RGB")) + "</GetColorResult>";
            case "GetContact":
                return XML + "<Contact>" + element("ContactDetail", data.get("contact").get(0)) + "</Contact>";
            case "GetStock":
                return member == null ? AUTH_FAIL : stock(params);
            case "StoneDetailLog":
                if (member == null)
                    return AUTH_FAIL;
                String entry = params.get("SupplierID") + " " + params.get("StoneID");
                stoneLog.add(entry);
                System.out.println("StoneDetailLog " + entry);
                return XML + "<Results>Y</Results>";
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    /** The member whose Username and Password the request carries, or null. */
    Map<String, String> member(Map<String, String> params) {
        for (Map<String, String> m : data.get("members")) {
            if (m.get("USERNAME").equals(params.get("Username")) && m.get("PASSWORD").equals(params.get("Password")))
                return m;
        }
        return null;
    }

    String stock(Map<String, String> params) throws ParseException {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> stone : data.get("stones")) {
            if (matches(stone, params))
                found.add(stone);
        }
        if (found.isEmpty())
            return XML + "<Stock><Results>N</Results><Message>No stone matches your search</Message></Stock>";
        String pageNo = params.getOrDefault("PageNo", "");
        int page = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        int maxPage = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, String>> shown = found.subList(Math.min((page - 1) * PAGE_SIZE, found.size()),
                Math.min(page * PAGE_SIZE, found.size()));
        StringBuilder sb = new StringBuilder(XML + "<Inventory Max_Page=\"" + maxPage + "\" Page=\"" + page
                + "\" Total_Results=\"" + found.size() + "\" Results_Display=\"" + shown.size() + "\">");
        for (Map<String, String> stone : shown)
            sb.append(element("tranStock", stone));
        return sb + "</Inventory>";
    }

    static boolean matches(Map<String, String> stone, Map<String, String> params) throws ParseException {
        for (String[] list : LISTS) {
            String wanted = params.getOrDefault(list[0], "");
            if (!wanted.isEmpty() && !inList(stone.get(list[1]), wanted))
                return false;
        }
        for (String[] range : RANGES) {
            if (!inRange(stone.get(range[1]), params.getOrDefault(range[0], "")))
                return false;
        }
        String[] diameter = stone.get("DIAMETER").split("x");
        for (int i = 0; i < DIAMETER_PARTS.length; i++) {
            if (!inRange(diameter[i], params.getOrDefault(DIAMETER_PARTS[i], "")))
                return false;
        }
        String colorType = params.getOrDefault("ColorType", "");
        if (!colorType.isEmpty() && colorType.equals("Fancy") == stone.get("FANCYCOLOR").isEmpty())
            return false;
        if ("True".equals(params.get("NewArrival")) && stone.get("NEWARRIVAL").equals("0"))
            return false;
        if ("True".equals(params.get("RateRevised")) && stone.get("REVISED").equals("0"))
            return false;
        String date = params.getOrDefault("Date", "");
        if (!date.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy");
            String[] fromTo = date.split(",");
            long bought = format.parse(stone.get("PURCHASEDATE")).getTime();
            if (bought < format.parse(fromTo[0]).getTime() || bought > format.parse(fromTo[1]).getTime())
                return false;
        }
        return true;
    }

    static boolean inList(String value, String wanted) {
        for (String w : wanted.split(",")) {
            if (w.trim().equalsIgnoreCase(value))
                return true;
        }
        return false;
    }

    /** An empty range keeps every stone; one that is not "from-to" keeps none. */
    static boolean inRange(String value, String range) {
        if (range.isEmpty())
            return true;
        int dash = range.indexOf('-', 1);
        try {
            double v = Double.parseDouble(value);
            return dash > 0 && v >= Double.parseDouble(range.substring(0, dash))
                    && v <= Double.parseDouble(range.substring(dash + 1));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String element(String name, Map<String, String> values) {
        StringBuilder sb = new StringBuilder("<" + name + ">");
        for (Map.Entry<String, String> v : values.entrySet())
            sb.append('<').append(v.getKey()).append('>').append(escape(v.getValue())).append("</").append(v.getKey()).append('>');
        return sb.append("</").append(name).append('>').toString();
    }

    static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) n;
        }
        throw new IllegalArgumentException("No operation in a SOAP body");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
