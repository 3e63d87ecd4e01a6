/* Stand-in for AgentWeb, old package (not served at the version the app calls): a built AgentWeb
   before its first page. */
package com.just.library;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        agentWeb.ready();
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.ready();
        if (url != null && url.length() > 0) agentWeb.getWebCreator().get().loadUrl(url);
        return agentWeb;
    }
}
