package cn.alrovan.jar.game360.global;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class ToolsRulesTest {
    private final Tools tools = new Tools();

    @Test
    public void checkFormatChecksIdNumberPhoneAndCardNumber() {
        assertEquals(0, tools.checkFormat("11010519491231002x", 0));
        assertEquals(-1, tools.checkFormat("110105194912310021", 0));
        assertEquals(0, tools.checkFormat("11010519491231002X", 0));
        assertEquals(0, tools.checkFormat("110105491231002", 0));
        assertEquals(-1, tools.checkFormat("110105491331002", 0));
        assertEquals(0, tools.checkFormat("13800138000", 1));
        assertEquals(-1, tools.checkFormat("12800138000", 1));
        assertEquals(0, tools.checkFormat("622202020011", 4));
        assertEquals(-1, tools.checkFormat("62220202001", 4));
        assertEquals(-1, tools.checkFormat(null, 4));
    }

    @Test
    public void findResponseItemFillsTitleMessageAndHandlerOfAKnownCode() {
        ArrayList list = tools.parseXml("<items><item code=\"2P5002\"><title>T</title><message>M</message><handler>0</handler></item>"
                + "<item code=\"2P4001\"><title>P</title><message>W &amp; V</message><handler>-1</handler></item></items>");
        TransResponse model = new TransResponse();
        assertTrue(tools.findResponseItem(null, "2P4001", list, model));
        assertEquals("P", model.resultKey);
        assertEquals("W & V", model.resultValue);
        assertEquals("-1", model.resultExtra);
        assertFalse(tools.findResponseItem(null, "0P2001", list, model));
    }
}
