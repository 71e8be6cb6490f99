/*
 * Asks one IPv4 host for its NetBIOS name table over UDP and turns the reply into an ip, MAC and
 * name record. queryName drives the sequence: buildNameQuery makes the packet, a fresh
 * DatagramSocket is opened, sendRequest sets a 2-second timeout and sends to port 137,
 * receiveResponse fills the shared 1024-byte buffer, then parseMac and parseName read fixed
 * offsets from it. The socket field must be set before sendRequest or receiveResponse run, and
 * closeSocket runs in a finally block whether or not the query succeeded.
 */
package app.lan.scan;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NetBiosScanner {
    public class HostInfo {
        public String ip;
        public String mac;
        public String name;
        
        @Override
        public String toString() {
            String info = String.format("ip:%s, mac:%s, name:%s", ip, mac, name);
            return info;
        }
    }
    
    public int port = 137;
    public byte[] buffer = new byte[1024];
    public DatagramSocket socket = null;
    public String targetIp;
    
    public NetBiosScanner(String ip) {
        targetIp = ip;
    }
    
    /**
     * Tries name slots at 57, 75 and 93, 18 bytes apart, taking the first whose byte 16 past the
     * start has its high bit clear, else 57; e.g. buffer[73] = 0x04 selects bytes 57 to 72.
     * Because queryName passes the whole 1024-byte buffer, the length guards pass there and only
     * those high bits decide.
     */
    public final String parseName(byte[] buffer) throws Exception{
        String name;
        // 根据记录数判断返回结果中的名称出现的位置
        if(buffer.length > 74 && (buffer[73] & 0x80) == 0){
            name = new String(buffer,57,16,"GB2312").trim();
        } else if (buffer.length > 92 && (buffer[91] & 0x80) == 0) {
            name = new String(buffer,75,16,"GB2312").trim();
        } else if (buffer.length > 110 && (buffer[109] & 0x80) == 0) {
            name = new String(buffer,93,16,"GB2312").trim();
        } else {
            name = new String(buffer,57,16,"GB2312").trim();
        }
        
        return name;
    }
    
    public final String parseMac(byte[] buffer) throws Exception{
        // The byte at 56 is scaled by 18 to find the base; e.g. 3 gives base 110 and the MAC comes
        // from bytes 111 to 116. A byte of 128 or more is negative here, so the index goes out of
        // range and queryName returns null.
        int base = buffer[56] * 18 + 56;
        StringBuffer sb = new StringBuffer(17);
        for(int i=1;i<7;i++){
            String s = Integer.toHexString(buffer[base+i] & 0xFF);
            // Single hex digits are padded, so 0x0A becomes "0a" and the result is always 17
            // characters.
            sb.append(s.length()<2?'0'+s:s);
            if(i < 6) sb.append(':');
        }
        
        return sb.toString();
    }
    
    /**
     * Blocks until a datagram arrives or the timeout set by sendRequest expires, which throws
     * SocketTimeoutException; the reply overwrites the shared buffer.
     */
    public final DatagramPacket receiveResponse() throws Exception {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        return packet;
    }
    
    // 发送扫描包
    public final DatagramPacket sendRequest(byte[] request) throws IOException {
        InetAddress addr = InetAddress.getByName(targetIp);
        DatagramPacket packet = new DatagramPacket(request, request.length, addr, port);
        // Set before sending so the timeout is in force for the receive that follows.
        socket.setSoTimeout(2000);
        socket.send(packet);
        return packet;
    }
    
    /**
     * Returns a new 50-byte array each call: a 12-byte header, the query name through byte 45,
     * then type and class.
     */
    public final byte[] buildNameQuery() throws Exception {
        int index;
        byte[] query = new byte[50];
        // 事务ID(Transaction ID)，netbios服务的标识
        query[0] = (byte) 0x00;
        query[1] = (byte) 0x00;
        // Flag,广播包标识
        query[2] = (byte) 0x00;
        query[3] = (byte) 0x10;
        // 表示多少个名称在询问部分
        query[4] = (byte) 0x00;
        query[5] = (byte) 0x01;
        // 回答资源记录中的RR数量
        query[6] = (byte) 0x00;
        query[7] = (byte) 0x00;
        // 授权资源记录中的NS数量
        query[8] = (byte) 0x00;
        query[9] = (byte) 0x00;
        // 附加资源记录中的AR数量
        query[10] = (byte) 0x00;
        query[11] = (byte) 0x00;
        // 添加查询名称，这里是*后面跟着多个空字节
        // 首先添加一个0x20,转换成字符是空格
        query[12] = (byte) 0x20;
        
        // 接着添加的是43 4B 后面是30个41
        query[13] = (byte) 'C';
        query[14] = (byte) 'K';
        for(index=15;index<45;index++) {
            query[index] = 0x41;
        }
        
        // 查询名称的结束符
        query[45] = (byte) 0x00;
        // 标识查询请求的类型
        query[46] = (byte) 0x00;
        query[47] = (byte) 0x21;
        // 指定查询请求的类别，NetBIOS类型为0x0001，即IN;Internet类。
        query[48] = (byte) 0x00;
        query[49] = (byte) 0x01;
        
        return query;
    }
    
    /**
     * Any exception, including a null socket when creation failed on the first call, is printed
     * instead of thrown.
     */
    public final void closeSocket() {
        try {
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public HostInfo queryName() {
        byte[] query;
        DatagramPacket packet;
        HostInfo info = null;
        
        try {
            query = buildNameQuery();
            // A new socket on an ephemeral port for each call; the finally block releases it.
            socket = new DatagramSocket();
            // 发送netbios查询信息
            packet = sendRequest(query);
            // 接收返回结果
            packet = receiveResponse();
            info = new HostInfo();
            info.ip = targetIp;
            info.mac = parseMac(packet.getData());
            info.name = parseName(packet.getData());
        } catch (Exception ex) {
            // Any failure, such as an unknown host, a timeout or an out-of-range offset while
            // parsing, yields null rather than a partly filled record.
            return null;
        } finally {
            closeSocket();
        }
        
        return info;
    }
    
}
